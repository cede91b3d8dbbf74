/*
 * Robolectric tests for the IP market screen. Listings are posted through the API as one logged-in
 * user, then the login switches to a second user who drives the market's tab bar and list to open
 * each listing's detail page. Each page is checked by reading the next started intent from the
 * market's shadow and building the target activity from that same intent, so the page loads with
 * whatever extras the market supplied. The second test also taps the request page's bottom button
 * and expects the success popup.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.row;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On the patent tab of the IP market another user's purchase request opens its patent page, where supplying it is taken. */
@RunWith(RobolectricTestRunner.class)
public class ChanquanDealActivityTest {

    /**
     * Posts one listing as whoever is logged in: sale picks the transfer endpoint, otherwise the
     * purchase endpoint. blockingFirst makes the call finish before the test moves on, so the
     * listing exists when the market loads later. Every listing shares type 1 and the same numbers
     * value; only items and name vary.
     */
    private static void post(boolean sale, int items, String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("items", items);
        body.put("type", 1);
        body.put("name", name);
        body.put("numbers", "2020100001");
        if (sale) {
            Api.getUserApiService().chanquanZhuanrangAdd(body).blockingFirst();
        } else {
            Api.getUserApiService().chanquanQiugouAdd(body).blockingFirst();
        }
    }

    /** Each tab opens a sale or a request on the page of its own kind. */
    @Test
    public void eachKindOfListingOpensItsOwnPage() {
        TestSupport.login("13810280003");
        post(true, 1, "出让商标甲");
        post(false, 1, "求购商标乙");
        post(true, 2, "出让专利丙");
        post(true, 3, "出让版权丁");
        post(false, 3, "求购版权戊");
        // Switching user after posting makes the market show these as another user's listings
        // rather than my own.
        TestSupport.login("13810280004");
        ChanquanDealActivity market = Robolectric.buildActivity(ChanquanDealActivity.class).setup().get();
        TabLayout tabs = market.findViewById(R.id.tab);
        RecyclerView list = market.findViewById(R.id.rv);
        // Each case is tab index, row name, expected detail class and expected header text. The
        // items passed to post line up with the tab, e.g. items 2 for the patent sale found on tab
        // 1.
        Object[][] cases = {
                {0, "出让商标甲", ShangbiaoZhuanrangDetailActivity.class, "商标·已发布"},
                {0, "求购商标乙", ShangbiaoQiugouDetailActivity.class, "商标·已发布"},
                {1, "出让专利丙", ZhuanliZhuanrangDetailActivity.class, "专利·已发布"},
                {2, "出让版权丁", BanquanZhuanrangDetailActivity.class, "版权·已发布"},
                {2, "求购版权戊", BanquanQiugouDetailActivity.class, "版权·已发布"}};
        for (Object[] c : cases) {
            tabs.selectTab(tabs.getTabAt((Integer) c[0]));
            click(row(list, (String) c[1]));
            Intent intent = shadowOf(market).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            // The unchecked cast holds because every case lists an Activity subclass.
            View page = Robolectric.buildActivity(((Class<? extends android.app.Activity>) c[2]), intent).setup().get()
                    .getWindow().getDecorView();
            // The header is filled only after the page's data arrives, so the wait comes before
            // the assertion.
            TestSupport.waitFor(() -> text(page, R.id.tv_deal_type).length() > 0);
            assertEquals(c[3], text(page, R.id.tv_deal_type));
        }
    }

    @Test
    public void patentRequestOpensItsPageAndSupplyingItIsTaken() {
        TestSupport.login("13810280001");
        HashMap<String, Object> body = new HashMap<>();
        // items 2 places this request on the patent tab, index 1, as the cases table in the first
        // test shows.
        body.put("items", 2);
        body.put("type", 1);
        body.put("name", "求购锂电池回收发明专利");
        body.put("price", "8");
        Api.getUserApiService().chanquanQiugouAdd(body).blockingFirst();
        TestSupport.login("13810280002");

        ChanquanDealActivity market = Robolectric.buildActivity(ChanquanDealActivity.class).setup().get();
        TabLayout tabs = market.findViewById(R.id.tab);
        tabs.selectTab(tabs.getTabAt(1));
        RecyclerView list = market.findViewById(R.id.rv);
        View row = row(list, "求购锂电池回收发明专利");
        // The list row labels it only as a purchase; the detail page header checked below adds
        // kind and state.
        assertEquals("求购", text(row, R.id.tv_deal_type));
        click(row);
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(ZhuanliQiugouDetailActivity.class.getName(), intent.getComponent().getClassName());
        ZhuanliQiugouDetailActivity page = Robolectric.buildActivity(ZhuanliQiugouDetailActivity.class, intent).setup().get();
        View content = page.getWindow().getDecorView();
        TestSupport.waitFor(() -> text(content, R.id.tv_deal_type).length() > 0);
        assertEquals("专利·已发布", text(content, R.id.tv_deal_type));
        TestSupport.assertOnScreen(page.findViewById(R.id.cv_bottom));
        click(page.findViewById(R.id.cv_bottom));
        // The popup's content view is read right after, so the wait must first see a popup or
        // getContentView would be called on null.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("供应信息提交成功!", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_type)).getText().toString());
    }
}
