/*
 * A Robolectric test of the company sale form: it fills name, price and capital, picks an industry
 * from the wheel and a date from the system date picker, posts, and finds the sale in my records
 * on the same activity after a lifecycle cycle. The edit activity, built from the intent the row
 * starts, renames the company and finishes. Another cycle shows the new title, and deleting leaves
 * the list empty.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.confirmWheel;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.rows;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Post a company for sale, edit it from my records and delete it. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanrangActivityTest {

    @Test
    public void postedSaleCanBeEditedAndDeleted() {
        TestSupport.login("13810230001");
        ActivityController<ZhuanrangActivity> controller = Robolectric.buildActivity(ZhuanrangActivity.class).setup();
        ZhuanrangActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("合肥某某贸易有限公司");
        ((EditText) activity.findViewById(R.id.et_price)).setText("8");
        ((EditText) activity.findViewById(R.id.et_register_money)).setText("100");
        click(activity.findViewById(R.id.rl_industry_type));
        // The industry taken from the wheel is the one asserted on the row further down.
        confirmWheel();
        click(activity.findViewById(R.id.rl_register_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month; the test never checks the date shown afterwards.
        picker.updateDate(2019, 4, 1);
        // Only the positive button applies the picked date to the form.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        controller.pause().stop().restart().start().resume();
        RecyclerView list = rows(activity.findViewById(R.id.rv_content), 1);
        View row = list.getChildAt(0);
        assertEquals("已发布", text(row, R.id.tv_deal_type));
        // The title carries the same fixed space prefix before the name as other deal rows.
        assertEquals("　 　 　合肥某某贸易有限公司", text(row, R.id.tv_title));

        assertEquals("交通运输、仓储和邮政业", text(row, R.id.tv_industry_type));

        click(row.findViewById(R.id.tv_edit));
        ZhuanrangEditActivity edit = Robolectric.buildActivity(ZhuanrangEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        name.setText("合肥某某商贸有限公司");
        TestSupport.assertOnScreen(edit.findViewById(R.id.cv_add));
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);
        controller.pause().stop().restart().start().resume();
        // The new name appears only after the cycle reloads the list, so the test waits for it.
        TestSupport.waitFor(() -> "　 　 　合肥某某商贸有限公司".equals(text(list.getChildAt(0), R.id.tv_title)));

        click(list.getChildAt(0).findViewById(R.id.tv_del));
        // Deleting the only sale leaves my records with no rows.
        rows(list, 0);
    }
}
