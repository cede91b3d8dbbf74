/*
 * Exercises the expiration-reminder list and its add/edit screen for a logged-in user. open builds
 * the list with the type extra set to 1. The test waits for the empty state and drives the add
 * screen's date dialog and remind-time popup before saving. The same list activity is then checked
 * after each change, so the new row, the switch and the edit all show up as reloaded rows. The
 * second test walks the required-field toasts in the order the screen checks them.
 */
package com.quadetec.shun.mvp.ui.me.activity.reminder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.GetCertificatesListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A reminder added with the date and remind-time pickers is listed, switched off and edited. */
@RunWith(RobolectricTestRunner.class)
public class ExpirationReminderActivityTest {

    @SuppressWarnings("unchecked")
    private static List<GetCertificatesListResponse.ListBean> rows(ExpirationReminderActivity a) {
        // Reads the list RecyclerView's bound adapter data as certificate rows; the cast is
        // unchecked.
        return (List<GetCertificatesListResponse.ListBean>) Screens.rows(a.findViewById(R.id.rv_content));
    }

    private static ExpirationReminderActivity open() {
        // The list is opened with the type extra set to 1.
        Intent intent = new Intent().putExtra(RouterConstants.ExpirationReminderActivity_type, 1);
        return Robolectric.buildActivity(ExpirationReminderActivity.class, intent).setup().get();
    }

    @Test
    public void anAddedReminderIsListedSwitchedAndEdited() {
        TestSupport.login("13813000601");
        ExpirationReminderActivity list = open();
        View state = list.findViewById(R.id.stateView);
        // Waits for the empty state with its add icon, though the tap below goes to ll_add on the
        // activity.
        TestSupport.waitFor(() -> state.findViewById(R.id.iv_add) != null && state.getVisibility() == View.VISIBLE);
        Screens.click(list.findViewById(R.id.ll_add));
        AddExpirationReminderActivity add = Screens.next(list, AddExpirationReminderActivity.class);
        ((EditText) add.findViewById(R.id.et_certificate_name)).setText("营业执照");
        Screens.click(add.findViewById(R.id.cl_due_to_time));
        // The date dialog is confirmed as it opens, so the due date is whatever the picker starts
        // at.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Screens.click(add.findViewById(R.id.cl_remind_time));
        // Row 1 of the remind-time popup is picked and confirmed, which makes the label read the
        // one-month choice.
        Screens.click(Screens.row(Screens.popup(add, R.id.recyclerView), 1));
        Screens.click(Screens.popup(add, R.id.tv_ok));
        assertEquals("1个月", ((TextView) add.findViewById(R.id.tv_remind_time)).getText().toString());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13813000601");
        Screens.click(add.findViewById(R.id.tv_ok));
        TestSupport.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> rows(list).size() == 1);
        GetCertificatesListResponse.ListBean row = rows(list).get(0);
        assertEquals("营业执照", row.getName());
        // A new reminder comes back with switchs 1, and tapping its switch below turns that into
        // 2.
        assertEquals(1, row.getSwitchs());

        Screens.click(Screens.row(list.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_switch));
        TestSupport.waitFor(() -> rows(list).get(0).getSwitchs() == 2);

        // Tapping the row content instead of the switch opens the same add screen in edit mode, as
        // its title check shows.
        Screens.click(Screens.row(list.findViewById(R.id.rv_content), 0).findViewById(R.id.content));
        AddExpirationReminderActivity edit = Screens.next(list, AddExpirationReminderActivity.class);
        EditText name = edit.findViewById(R.id.et_certificate_name);
        // The edit screen fills its fields after loading, so the name is waited on before being
        // replaced.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("编辑到期提醒", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        name.setText("食品经营许可证");
        Screens.click(edit.findViewById(R.id.tv_ok));
        // Both the count and the new name are needed, because the count was already 1 before the
        // edit.
        TestSupport.waitFor(() -> rows(list).size() == 1 && "食品经营许可证".equals(rows(list).get(0).getName()));
    }

    @Test
    public void aReminderNeedsAllItsFields() {
        TestSupport.login("13813000602");
        // Built directly with no extras, so the screen starts in add mode with every field empty.
        AddExpirationReminderActivity add = Robolectric.buildActivity(AddExpirationReminderActivity.class).setup().get();
        Screens.click(add.findViewById(R.id.tv_ok));
        assertEquals("请填写证件名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_certificate_name)).setText("营业执照");
        Screens.click(add.findViewById(R.id.tv_ok));
        assertEquals("请选择到期时间", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_due_to_time)).setText("2030-01-01");
        // The due date is written straight onto its label instead of through the picker, which is
        // enough to pass that check and reach the remind-time check.
        Screens.click(add.findViewById(R.id.tv_ok));
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
    }
}
