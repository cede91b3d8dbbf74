/*
 * The first test credits a new user with points through a friend's sign-up and spends them on the
 * first item of the points mall. It checks the coupon's type and its validity dates, the success
 * popup and toast, and the balance falling to 0. It then expects two point logs in the detail
 * screen that cancel out. The second test uses an account with no points and expects the exchange
 * to be refused.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.GetMarketLogListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Points earned by an invitation buy a coupon in the points mall; the detail lists both moves. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {

    @Test
    public void pointsBuyACouponAndTheDetailListsBothMoves() {
        // The id of the logged-in user is passed on, so the friend's sign-up is credited to this
        // account.
        long me = TestSupport.login("13813001101").getUser().getId();
        TestSupport.friendSignsUp(me, "13813001111");
        MyIntegralActivity mall = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.tv_integral_num);
        // Both the balance of 100 and the two mall items must have loaded before a row is tapped.
        TestSupport.waitFor(() -> "100".contentEquals(points.getText()) && Screens.rows(mall.findViewById(R.id.rv_integral_exchange)).size() == 2);

        Screens.click(Screens.row(mall.findViewById(R.id.rv_integral_exchange), 0));
        IntegralExchangeActivity exchange = Screens.next(mall, IntegralExchangeActivity.class);
        TestSupport.waitFor(() -> ((TextView) exchange.findViewById(R.id.tv_discount_coupon_type)).getText().length() > 0);
        assertEquals("积分兑换券", ((TextView) exchange.findViewById(R.id.tv_discount_coupon_type)).getText().toString());
        // The end date is now plus 30 × 86,400,000 = 2,592,000,000 ms. The L suffix keeps the
        // product in long, because it would overflow an int, whose limit is 2,147,483,647.
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd"); // the coupon is valid for 30 days from today
        assertEquals(day.format(new Date()) + "至" + day.format(new Date(System.currentTimeMillis() + 30 * 86400000L)),
                ((TextView) exchange.findViewById(R.id.tv_exchange_time)).getText().toString());
        // The exchange button must be on screen before it is tapped.
        TestSupport.assertOnScreen(exchange.findViewById(R.id.tv_exchange));
        Screens.click(exchange.findViewById(R.id.tv_exchange));
        // The popup with the use-now button appears only after a successful exchange, so the toast
        // is checked after it.
        TestSupport.waitFor(() -> Screens.popup(exchange, R.id.tv_immediate_use) != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The mall activity is still alive, and its balance must fall from 100 to 0, so the first
        // item cost all 100 points.
        TestSupport.waitFor(() -> "0".contentEquals(points.getText()));

        Screens.click(mall.findViewById(R.id.ll_integral_detail));
        IntegralDetailActivity detail = Screens.next(mall, IntegralDetailActivity.class);
        Screens.layout(detail);
        View all = ((FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.contentViewPager)).getAdapter()).getItem(0).getView();
        TestSupport.waitFor(() -> Screens.rows(all.findViewById(R.id.rv_content)).size() == 2);
        @SuppressWarnings("unchecked")
        List<GetMarketLogListResponse.ListBean> logs = (List<GetMarketLogListResponse.ListBean>) Screens.rows(all.findViewById(R.id.rv_content));
        // The two logs are the credit and the spend. Their changes sum to 0, just as the balance
        // went from 100 back to 0.
        assertEquals(0, logs.stream().mapToInt(GetMarketLogListResponse.ListBean::getChange).sum());
    }

    @Test
    public void withoutEnoughPointsTheExchangeIsRefused() {
        TestSupport.login("13813001102");
        MyIntegralActivity mall = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // This account has no points, so only the two mall items are awaited.
        TestSupport.waitFor(() -> Screens.rows(mall.findViewById(R.id.rv_integral_exchange)).size() == 2);
        // The second item is chosen, and the test relies on its price being above a zero balance.
        Screens.click(Screens.row(mall.findViewById(R.id.rv_integral_exchange), 1));
        IntegralExchangeActivity exchange = Screens.next(mall, IntegralExchangeActivity.class);
        TestSupport.waitFor(() -> ((TextView) exchange.findViewById(R.id.tv_discount_coupon_type)).getText().length() > 0);
        Screens.click(exchange.findViewById(R.id.tv_exchange));
        // The refusal comes back from the server asynchronously, so the toast text is polled
        // rather than asserted once.
        TestSupport.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
