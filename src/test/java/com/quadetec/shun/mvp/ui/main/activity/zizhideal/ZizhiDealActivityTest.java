/*
 * Robolectric tests on the qualification market and its filter drawer. postRequest posts a
 * purchase request as the logged-in user; filterToDealType opens the drawer, picks a deal type in
 * its first group and applies it. The first test filters to requests, checks every shown row is
 * one, opens a request's page and supplies it, expecting the success popup. The second filters to
 * transfers and checks that a sell row keeps its validity block visible.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateDealDrawerPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.find;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.row;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The qualification market filtered to purchase requests; offering to supply one from its page is taken. */
@RunWith(RobolectricTestRunner.class)
public class ZizhiDealActivityTest {

    @Test
    public void filteredToRequestsAndSupplyingOneFromItsPageIsTaken() {
        TestSupport.login("13810250001");
        postRequest("电子与智能化工程专业承包", 2, "求购二级", "20");
        TestSupport.login("13810250002");

        ZizhiDealActivity market = Robolectric.buildActivity(ZizhiDealActivity.class).setup().get();
        RecyclerView list = market.findViewById(R.id.rv);
        // Finding the row before filtering shows the request is listed in the unfiltered market.
        row(list, "电子与智能化工程专业承包");
        filterToDealType(market, 2, "求购");
        // Rows from before the filter may still be on screen, so the wait needs a non-empty list
        // where every row reads as a purchase.
        TestSupport.waitFor(() -> list.getChildCount() > 0 && isRequestsOnly(list));

        View row = row(list, "电子与智能化工程专业承包");
        // The grade 2 posted above is shown on the row as this label.
        assertEquals("二级资质", text(row, R.id.tv_grade));
        click(row);
        ZizhiQiugouDetailActivity page = Robolectric.buildActivity(ZizhiQiugouDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_deal_type).length() > 0);
        assertEquals("已发布", text(page.getWindow().getDecorView(), R.id.tv_deal_type));
        TestSupport.assertOnScreen(page.findViewById(R.id.cv_bottom));
        click(page.findViewById(R.id.cv_bottom));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("供应信息提交成功!", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_type)).getText().toString());
    }

    /** A sell row drawn where a request row (without a validity) was before the filter still shows its 有效期. */
    @Test
    public void sellRowsKeepTheirValidityAfterFilteringToTransfers() {
        TestSupport.login("13810250003");
        postRequest("市政公用工程施工总承包", 3, "求购三级", "15");

        ZizhiDealActivity market = Robolectric.buildActivity(ZizhiDealActivity.class).setup().get();
        RecyclerView list = market.findViewById(R.id.rv);
        // A request row has its validity block hidden, which is the state the next row drawn in
        // its place must not inherit.
        assertEquals(View.GONE, row(list, "市政公用工程施工总承包").findViewById(R.id.ll_deadline).getVisibility());
        filterToDealType(market, 1, "转让");
        // Only one transfer row is expected after filtering; none is posted here, so it is one the
        // server already holds.
        TestSupport.waitFor(() -> list.getChildCount() == 1);

        View row = row(list, "建筑工程施工总承包");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_deadline).getVisibility());
        // The visible block must also carry that sale's validity value.
        assertEquals("3", text(row, R.id.tv_deadline));
    }

    /** The logged-in user posts a qualification purchase request. */
    private static void postRequest(String name, int grade, String content, String price) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("grade", grade);
        body.put("content", content);
        body.put("price", price);
        Api.getUserApiService().zizhiQiugouAdd(body).blockingFirst();
    }

    /** Opens the filter drawer, picks the deal type at {@code index} (which reads {@code label}) and applies it. */
    private static void filterToDealType(ZizhiDealActivity market, int index, String label) {
        // The drawer is located by its class under the decor view after the filter button opens
        // it.
        click(market.findViewById(R.id.ll_filter));
        FiltrateDealDrawerPopup drawer = find(market.getWindow().getDecorView(), FiltrateDealDrawerPopup.class);
        RecyclerView groups = drawer.findViewById(R.id.rv_content);
        // The drawer's group list fills in later, so its first row is read only once children
        // exist.
        TestSupport.waitFor(() -> groups.getChildCount() > 0);
        ViewGroup dealTypes = groups.getChildAt(0).findViewById(R.id.single_flow);
        // The label is checked before the click, so a wrong index fails here instead of applying
        // the wrong filter.
        assertEquals(label, text(dealTypes.getChildAt(index), R.id.tv_label));
        click(dealTypes.getChildAt(index));
        click(drawer.findViewById(R.id.tv_ok));
    }

    private static boolean isRequestsOnly(RecyclerView list) {
        // An empty list returns true, which is why the caller also requires at least one row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!"求购".equals(text(list.getChildAt(i), R.id.tv_deal_type))) {
                return false;
            }
        }
        return true;
    }
}
