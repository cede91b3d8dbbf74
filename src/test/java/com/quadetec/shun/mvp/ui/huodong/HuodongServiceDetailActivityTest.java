/*
 * Buys campaign item 22 from its detail page and follows the order screen the purchase opens. It
 * covers an unpaid order after returning from the pay channel, orders marked paid or cancelled on
 * the server, buying while logged out, and paying an order that was paid in the meantime. buy() is
 * shared by most tests and needs a logged-in user, so each caller logs in first. The order screen
 * is built by hand from the intent that buy() returns.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A campaign service is bought from its page; its order shows, and paying leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HuodongServiceDetailActivityTest {

    @Before
    public void setUp() {
        // Fresh server data and no session; the logged-out test relies on this cleared user.
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /** Opens the campaign item 22 as DoubleTwelveAdapter does, buys it, and returns the order screen's intent. */
    private Intent buy() {
        // Item 22 is passed as the "id" extra.
        HuodongServiceDetailActivity detail = Robolectric.buildActivity(HuodongServiceDetailActivity.class,
                new Intent().putExtra("id", 22)).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The name loads after setup, so the test waits before checking name and price.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("年度汇算清缴", name.getText().toString());
        assertEquals("800元", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        TestSupport.assertOnScreen(detail.findViewById(R.id.btn_buy));
        detail.findViewById(R.id.btn_buy).performClick();
        // Waits for either outcome: an order screen started or a toast. The toast text then
        // becomes the failure message if no screen was started.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingOpensTheOrderAndPayingLeavesItUnpaid() {
        // Logs in before buy(), because buying logged out is refused.
        TestSupport.login("13814000001");
        // Robolectric only records a started activity, so the order screen is built from the
        // captured intent.
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, buy()).setup();
        OrderDetailActivity order = controller.get();
        // Both the order number and the tv_ss field must be filled before reading the order.
        TestSupport.waitFor(() -> text(order, R.id.tv_order_no).length() > 0 && text(order, R.id.tv_ss).length() > 0);
        assertEquals("年度汇算清缴", text(order, R.id.tv_name));
        assertEquals("800", text(order, R.id.tv_price));
        assertTrue(text(order, R.id.tv_order_no).startsWith("订单编号  "));

        // Alipay (row 1): the pay data comes from the stand-in, the pay channel pays nothing.
        RecyclerView payTypes = order.findViewById(R.id.rv_pay_type_list);
        // A RecyclerView has no child views until it is measured and laid out, so this is needed
        // before getChildAt(1).
        payTypes.measure(0, 0);
        payTypes.layout(0, 0, 1000, 1000);
        payTypes.getChildAt(1).performClick();
        TestSupport.assertOnScreen(order.findViewById(R.id.btn_bottom));
        order.findViewById(R.id.btn_bottom).performClick();
        // A log under UnifyPayPlugin shows the pay channel was reached.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty());
        // Back from the pay channel, the screen asks the stand-in for the order's state again.
        int logged = ShadowLog.getLogsForTag("LogUtil").size();
        controller.pause().resume();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("LogUtil").size() >= logged + 2);
        // Still unpaid: the pay button stays visible and the time tips stay empty.
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals("", text(order, R.id.tv_time_tips));
    }

    /** Opens the order and returns its state text once the order's state has been applied. */
    private static OrderDetailActivity open(Intent intent) {
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The status text is empty until the order's state arrives.
        TestSupport.waitFor(() -> text(order, R.id.tv_time_tips).length() > 0);
        return order;
    }

    @Test
    public void aPaidOrderShowsPaidAndACancelledOneFailedWithoutThePayButton() {
        TestSupport.login("13814000002");
        Intent paid = buy();
        // Only the back office marks an order paid here: no pay channel pays.
        Fixtures.order(TestSupport.server(), paid.getIntExtra("id", -1), 2, 0);
        OrderDetailActivity order = open(paid);
        assertEquals("支付成功", text(order, R.id.tv_time_tips));
        assertEquals(View.GONE, order.findViewById(R.id.btn_bottom).getVisibility());

        // A second purchase by the same user creates a separate order to cancel.
        Intent cancelled = buy();
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", cancelled.getIntExtra("id", -1));
        // blockingFirst waits for the cancel call to finish before the screen opens.
        Api.getUserApiService().cancelOrder(params).blockingFirst();
        order = open(cancelled);
        assertEquals("支付失败", text(order, R.id.tv_time_tips));
        assertEquals(View.GONE, order.findViewById(R.id.btn_bottom).getVisibility());
    }

    @Test
    public void buyingLoggedOutIsRefusedWithTheServersMessage() {
        // No login here, so the buy goes out with no session.
        HuodongServiceDetailActivity detail = Robolectric.buildActivity(HuodongServiceDetailActivity.class,
                new Intent().putExtra("id", 22)).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        detail.findViewById(R.id.btn_buy).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingAnOrderAlreadyPaidMeanwhileIsRefusedWithAMessage() {
        TestSupport.login("13814000003");
        Intent intent = buy();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(order, R.id.tv_order_no).length() > 0 && text(order, R.id.tv_ss).length() > 0);
        // Paid elsewhere while the screen is open: the stand-in no longer gives pay data for it.
        Fixtures.order(TestSupport.server(), intent.getIntExtra("id", -1), 2, 0);

        RecyclerView payTypes = order.findViewById(R.id.rv_pay_type_list);
        payTypes.measure(0, 0);
        payTypes.layout(0, 0, 1000, 1000);
        payTypes.getChildAt(1).performClick();
        // Toasts are counted first, so the wait catches a new toast even if an older one exists.
        int toasts = ShadowToast.shownToastCount();
        order.findViewById(R.id.btn_bottom).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(Constants.NO_DATA, ShadowToast.getTextOfLatestToast());
        // No UnifyPayPlugin log means the pay channel was never reached.
        assertTrue(ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty());
    }
}
