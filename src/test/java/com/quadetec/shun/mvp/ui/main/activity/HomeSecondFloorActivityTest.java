/*
 * Robolectric tests for HomeSecondFloorActivity, whose ViewPager holds one page per tab, each with
 * an rv_content RecyclerView backed by a BaseQuickAdapter. Orders or Seeded prepare server-side
 * data for a logged-in user before the activity is built. list() reads a page's adapter data, and
 * the tests poll until the expected row count arrives. Row views are read only after an explicit
 * measure and layout, or through Screens.row, so the RecyclerView has bound child views to
 * inspect.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;
import com.quadetec.shun.mvp.ui.me.activity.company.record.FinancialResultsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The home page's second floor lists my services under way and, on its second tab, the finished ones;
 * a company under agency bookkeeping is listed there and opens its financial results.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSecondFloorActivityTest {

    /**
     * The cast assumes every page's rv_content uses a BaseQuickAdapter; if the page has no
     * rv_content view, findViewById returns null and the call fails with a NullPointerException.
     */
    private static BaseQuickAdapter<?, ?> list(View page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_content)).getAdapter();
    }

    @Test
    public void listsMyServicesUnderWayAndTheFinishedOnes() {
        TestSupport.login("13815000101");
        // Three orders are placed for the logged-in user and two of them are moved on with
        // different arguments; the assertions below expect exactly one row on each tab.
        Orders.moveOn(Orders.place(11), 2, 1);
        Orders.moveOn(Orders.place(21), 3, 3);
        Orders.place(12);
        HomeSecondFloorActivity activity = Robolectric.buildActivity(HomeSecondFloorActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // Pages are taken by child index, so child 0 is assumed to be the first tab's page and
        // child 1 the second's.
        BaseQuickAdapter<?, ?> mine = list(((ViewGroup) pager).getChildAt(0));
        TestSupport.waitFor(() -> mine.getData().size() == 1);
        RecyclerView rows = (RecyclerView) ((ViewGroup) pager).getChildAt(0).findViewById(R.id.rv_content);
        // An exact 1080 by 1920 measure and a layout at those bounds give the RecyclerView room to
        // create and bind its first row as child 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("公司注册", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        // The finished tab is selected before its page is read as pager child 1 and its list is
        // polled.
        pager.setCurrentItem(1);
        BaseQuickAdapter<?, ?> finished = list(((ViewGroup) pager).getChildAt(1));
        TestSupport.waitFor(() -> finished.getData().size() == 1);
    }

    @Test
    public void myServicesOpenTheFinancialResultsOfMyBookkeptCompany() {
        // Seeded.login() replaces TestSupport.login here; the first page is then expected to list
        // one company row.
        Seeded.login();
        HomeSecondFloorActivity activity = Robolectric.buildActivity(HomeSecondFloorActivity.class).setup().get();
        View page = ((ViewGroup) activity.findViewById(R.id.contentViewPager)).getChildAt(0);
        TestSupport.waitFor(() -> list(page).getData().size() == 1);
        View row = Screens.row(page.findViewById(R.id.rv_content), 0);
        assertEquals("合肥示例商贸有限公司", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());
        Screens.click(row);
        // Screens.next receives the current activity and the expected class; its result is used as
        // the started FinancialResultsActivity2, whose list is expected to reach three rows.
        FinancialResultsActivity2 results = Screens.next(activity, FinancialResultsActivity2.class);
        TestSupport.waitFor(() -> Screens.rows(results.findViewById(R.id.rv_content)).size() == 3);
    }
}
