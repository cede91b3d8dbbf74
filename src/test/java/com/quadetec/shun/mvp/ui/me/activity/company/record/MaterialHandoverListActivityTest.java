/*
 * Tests the handover list opened with a company id extra. Its pager has a received tab at index 0
 * and a sent tab at index 1, and the tests read the fragments' adapter and send button directly.
 * The first test confirms the seeded company's one pending handover from its detail screen, then
 * opens a new list and expects the confirmed state. The second creates a new company, is first
 * refused on an empty form, then sends a filled handover and expects it on the sent tab after the
 * activity is stopped and resumed.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.MaterialHandoverItemBean;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;
import com.quadetec.shun.mvp.ui.me.fragment.MaterialHandoverListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Materials the agency handed over are confirmed; a handover is started and listed as sent. */
@RunWith(RobolectricTestRunner.class)
public class MaterialHandoverListActivityTest {

    /**
     * Returns the controller, not the activity, so the second test can drive the lifecycle of the
     * same instance later.
     */
    private static ActivityController<MaterialHandoverListActivity> open(int companyId) {
        Intent intent = new Intent().putExtra(RouterConstants.CompanyInfoActivity_companyId, companyId);
        return Robolectric.buildActivity(MaterialHandoverListActivity.class, intent).setup();
    }

    /** The tab's fragment: 0 received, 1 sent. */
    private static MaterialHandoverListFragment tab(MaterialHandoverListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // The tab is made current before its fragment is fetched, so that fragment loads its list.
        pager.setCurrentItem(index, false);
        return (MaterialHandoverListFragment) ((XFragmentAdapter) pager.getAdapter()).getItem(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedMaterialsAreConfirmed() {
        Seeded.login();
        MaterialHandoverListActivity list = open(Seeded.COMPANY_ID).get();
        MaterialHandoverListFragment received = tab(list, 0);
        // Waits on the adapter's data rather than on the row views, because the data arrives from
        // the server first.
        TestSupport.waitFor(() -> received.adapter.getData().size() == 1);
        View row = Screens.row(received.adapter.getRecyclerView(), 0);
        assertEquals("2026年11月记账凭证", text(row, R.id.tv_title));
        assertEquals("待确认", text(row, R.id.tv_state));

        row.performClick();
        MaterialHandoverDetailActivity detail = Screens.next(list, MaterialHandoverDetailActivity.class);
        // The detail loads its material items separately. Two are expected, and the first is the
        // bank receipt checked below.
        TestSupport.waitFor(() -> detail.adapter.getData().size() == 2);
        assertEquals("王经理", text(detail.getWindow().getDecorView(), R.id.tv_send_name));
        assertEquals("银行回单", text(Screens.row(detail.findViewById(R.id.rv_content), 0), R.id.tv_content));
        Screens.click(detail.findViewById(R.id.tv_accept));
        // Accepting finishes the detail only after the request completes, so the toast is checked
        // after the wait.
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A new activity is opened so that the state comes from a fresh load and not from the old
        // list's memory.
        MaterialHandoverListFragment again = tab(open(Seeded.COMPANY_ID).get(), 0);
        TestSupport.waitFor(() -> again.adapter.getData().size() == 1
                && ((MaterialHandoverItemBean) again.adapter.getData().get(0)).getState() == 2);
        assertEquals("已确认", text(Screens.row(again.adapter.getRecyclerView(), 0), R.id.tv_state));
    }

    @Test
    public void startedHandoverIsListedAsSent() {
        // A fresh account with its own new company starts with nothing sent.
        TestSupport.login("13812000501");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "合肥栖霞文化传媒有限公司");
        int companyId = Api.getUserApiService().companyNext(body).blockingFirst().getData().getCompanyId();
        ActivityController<MaterialHandoverListActivity> controller = open(companyId);
        MaterialHandoverListFragment sent = tab(controller.get(), 1);
        // The send button shows only once the sent tab is ready, so the test waits for it before
        // tapping.
        TestSupport.waitFor(() -> sent.tv_send.getVisibility() == View.VISIBLE);
        Screens.click(sent.tv_send);
        MaterialHandoverAddActivity add = Screens.next(controller.get(), MaterialHandoverAddActivity.class);
        // Submitting with every field empty must be refused with the material-name prompt and no
        // request.
        Screens.click(add.findViewById(R.id.tv_send_enter));
        assertEquals("请输入材料名称", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_material_name)).setText("年度汇算资料");
        ((EditText) Screens.row(add.findViewById(R.id.rv), 0).findViewById(R.id.et_name)).setText("财务报表");
        // With the handover name and the first item's name filled in, the submit goes through and
        // the add screen finishes.
        Screens.click(add.findViewById(R.id.tv_send_enter));
        TestSupport.waitFor(add::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A stop and restart of the same controller makes the list reload. The sent fragment
        // captured earlier is still the one checked.
        controller.pause().stop().restart().resume();
        TestSupport.waitFor(() -> sent.adapter.getData().size() == 1);
        MaterialHandoverItemBean item = (MaterialHandoverItemBean) sent.adapter.getData().get(0);
        assertEquals("年度汇算资料", item.getTitle());
        // Entries on the sent tab carry item type 1.
        assertEquals(1, item.getItemType());
    }
}
