/*
 * Tests the company record screen, which shows companies in a ViewPager. In these tests, page 0
 * holds a demo company and page 1 the chosen company. The open helper passes the company id as an
 * extra. The page helper waits until the pager has an adapter, sits on the given index and that
 * fragment has a view. The first test uses the seeded company and checks the quarter label, the
 * company count and the intents for info and bookkeeping. The second uses a fresh company with no
 * agent, then the demo page.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.CompanyInfoActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;
import com.quadetec.shun.mvp.ui.me.activity.company.record.account.MyAgencyAccountingActivity;
import com.quadetec.shun.mvp.ui.me.fragment.CompanyRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company record opens on the chosen company with its latest quarter, and leads to the
 * company info and the bookkeeping; the demo page and a company without an agent lead nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyRecordActivityTest {

    private static CompanyRecordActivity open(int companyId) {
        Intent intent = new Intent().putExtra(RouterConstants.CompanyRecordActivity_companyId, companyId);
        return Robolectric.buildActivity(CompanyRecordActivity.class, intent).setup().get();
    }

    /** The page of the company pager, once it is shown and loaded. */
    private static View page(CompanyRecordActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.svp_content);
        // The wait covers the pager getting its adapter, landing on the index, and the fragment
        // having a view, in whichever order those happen.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == index
                && ((XFragmentAdapter) pager.getAdapter()).getItem(index).getView() != null);
        // The page's root view is returned, and the tests search it for the company's controls.
        return ((CompanyRecordFragment) ((XFragmentAdapter) pager.getAdapter()).getItem(index)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordOfTheChosenCompanyLeadsToItsInfoAndBookkeeping() {
        Seeded.login();
        CompanyRecordActivity activity = open(Seeded.COMPANY_ID);
        View company = page(activity, 1);
        // The page loads through its refresh header's animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> "2026年7-9月".equals(text(company, R.id.tv_tax_time)));
        // The company count is in the activity's own layout, outside the pager page, so it is
        // searched from the decor view.
        assertEquals("1家", text(activity.getWindow().getDecorView(), R.id.tv_my_company_num));

        Screens.click(company.findViewById(R.id.iv_info));
        // Each tap starts its screen synchronously, so the next started intent is read right after
        // it, in tap order.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(Seeded.COMPANY_ID, info.getIntExtra(RouterConstants.CompanyInfoActivity_companyId, 0));
        Screens.click(company.findViewById(R.id.iv_bookkeeping));
        Intent bookkeeping = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAgencyAccountingActivity.class.getName(), bookkeeping.getComponent().getClassName());
        // The agent id passed on is the seeded contract's, which links the seeded company to its
        // bookkeeping.
        assertEquals(Seeded.AGENT_ID, bookkeeping.getIntExtra(RouterConstants.MyAgencyAccountingActivity_agentId, 0));
    }

    @Test
    public void demoPageAndACompanyWithoutAgentOpenNoBookkeeping() {
        TestSupport.login("13812000701");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "合肥北辰五金有限公司");
        int id = Api.getUserApiService().companyNext(body).blockingFirst().getData().getCompanyId();
        CompanyRecordActivity activity = open(id);
        View company = page(activity, 1);
        // With no agent, the tax tap shows a popup offering contact instead of opening a screen.
        Screens.click(company.findViewById(R.id.iv_tax));
        assertNotNull("the no-agent popup is shown", Screens.popup(activity, R.id.tv_contact));

        ViewPager pager = activity.findViewById(R.id.svp_content);
        // Jumping to page 0 without animation shows the demo company, and the page helper then
        // waits for that fragment.
        pager.setCurrentItem(0, false);
        Screens.click(page(activity, 0).findViewById(R.id.iv_bookkeeping));
        // The demo company has no bookkeeping, so the tap only raises a toast.
        assertEquals("当前为演示企业，暂无代账", ShadowToast.getTextOfLatestToast());
    }
}
