/*
 * Drives the invoice-title screens under Robolectric for a freshly logged-in user. The first test
 * builds the list activity, taps the add icon in its empty state, and reaches each child screen
 * through Screens.next. After each child screen finishes, it reads that same list back through
 * rows. The list activity stays alive through add, edit and delete, so each step waits for the
 * existing list to reload instead of rebuilding it. The second test builds the add screen on its
 * own and walks its two required-field toasts in the order the screen checks them.
 */
package com.quadetec.shun.mvp.ui.me.activity.invoice;

import android.view.View;
import android.widget.EditText;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.GetInvoiceListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invoice titles are added from the empty list, edited (a cleared field stays cleared) and deleted, and the list follows. */
@RunWith(RobolectricTestRunner.class)
public class MyInvoiceActivityTest {

    /**
     * Writes the company name and taxpayer number on a screen with those two fields; passing an
     * empty string leaves that field blank, which the refusal test uses to reach the second check.
     */
    private static void fill(AddInvoiceActivity add, String company, String duty) {
        ((EditText) add.findViewById(R.id.et_company_name)).setText(company);
        ((EditText) add.findViewById(R.id.et_taxpayer_identification_number)).setText(duty);
    }

    @SuppressWarnings("unchecked")
    private static List<GetInvoiceListResponse.ListBean> rows(MyInvoiceActivity list) {
        // Casts the adapter data Screens.rows returns for the list's RecyclerView to invoice rows;
        // the cast is unchecked, so a list bound to other data would fail only when a row is read.
        return (List<GetInvoiceListResponse.ListBean>) Screens.rows(list.findViewById(R.id.rv_content));
    }

    @Test
    public void addedTitleIsListedThenEditedAndDeleted() {
        TestSupport.login("13813000101");
        MyInvoiceActivity list = Robolectric.buildActivity(MyInvoiceActivity.class).setup().get();
        View empty = list.findViewById(R.id.stateView);
        // The add icon is looked up inside the state view, so this wait covers both the empty
        // state being shown and its icon existing before the tap.
        TestSupport.waitFor(() -> empty.findViewById(R.id.iv_add) != null && empty.getVisibility() == View.VISIBLE);
        Screens.click(empty.findViewById(R.id.iv_add));
        AddInvoiceActivity add = Screens.next(list, AddInvoiceActivity.class);
        fill(add, "合肥星河科技有限公司", "91340100MA2TEST01X");
        ((EditText) add.findViewById(R.id.et_company_email)).setText("caiwu@xinghe.cn");
        Screens.click(add.findViewById(R.id.tv_ok));
        // The add screen closing marks the end of the save; the toast and the list are checked
        // only after it.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the add screen closes, so the row count is waited on before the
        // taxpayer number is read.
        TestSupport.waitFor(() -> rows(list).size() == 1);
        assertEquals("91340100MA2TEST01X", rows(list).get(0).getDuty());
        Screens.click(Screens.row(list.findViewById(R.id.rv_content), 0).findViewById(R.id.tv_edit));
        EditInvoiceActivity edit = Screens.next(list, EditInvoiceActivity.class);
        EditText name = edit.findViewById(R.id.et_company_name);
        // The edit screen fills its fields after loading the title, so the name is waited on
        // before being overwritten; otherwise the loaded value could replace the typed one.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        name.setText("合肥星河科技股份有限公司");
        ((EditText) edit.findViewById(R.id.et_company_email)).setText("");
        // The email was just cleared, so this save sends an empty address; the reopened screen
        // below must show it empty.
        Screens.click(edit.findViewById(R.id.tv_ok));
        TestSupport.waitFor(edit::isFinishing);
        // Both conditions are needed: the row count was already 1 before the edit, so only the new
        // company name shows the reload happened.
        TestSupport.waitFor(() -> rows(list).size() == 1 && rows(list).get(0).getRise().equals("合肥星河科技股份有限公司"));
        Screens.click(Screens.row(list.findViewById(R.id.rv_content), 0).findViewById(R.id.tv_edit));
        EditInvoiceActivity del = Screens.next(list, EditInvoiceActivity.class);
        // The edit screen is opened a second time and its load is waited on before the cleared
        // email is compared.
        TestSupport.waitFor(() -> ((EditText) del.findViewById(R.id.et_company_name)).getText().length() > 0);
        assertEquals("", ((EditText) del.findViewById(R.id.et_company_email)).getText().toString());
        Screens.click(del.findViewById(R.id.tv_del));
        // Deleting asks for confirmation in a popup, and its confirm button is found through
        // Screens.popup on the edit screen.
        Screens.click(Screens.popup(del, R.id.tv_confirm));
        TestSupport.waitFor(del::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With its last title gone, the list shows again the same empty state view the test
        // started from.
        TestSupport.waitFor(() -> rows(list).isEmpty() && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTitleWithoutCompanyOrTaxNumberIsRefused() {
        TestSupport.login("13813000102");
        AddInvoiceActivity add = Robolectric.buildActivity(AddInvoiceActivity.class).setup().get();
        // Nothing has been filled yet, so the company-name check fires first.
        Screens.click(add.findViewById(R.id.tv_ok));
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        // With the name present and the taxpayer number blank, the second check is reached.
        fill(add, "合肥星河科技有限公司", "");
        Screens.click(add.findViewById(R.id.tv_ok));
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertTrue(!add.isFinishing());
    }
}
