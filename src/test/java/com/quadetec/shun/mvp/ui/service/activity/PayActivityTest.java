/*
 * Tests the pay page against the test server. Each order is placed for item 12 through the user
 * API, and PayActivity is opened with that order's id, price text and number, as the order page
 * would open it. One test pays by Alipay and checks that the order still shows unpaid on return.
 * Another cancels the order on the server and checks the failure state and the company-transfer
 * account. The last test opens the page with no extras.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.quadetec.shun.mvp.ui.service.activity.ConfirmOrderActivityTest.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying an order goes to the pay stand-ins; the stand-in server keeps the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Kept so a test can pause and resume the same activity, which makes the page fetch the order
     * again.
     */
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /** Places an order for item 12 (399.00) on the stand-in and opens the pay page as the order page does. */
    private JSONObject openNewOrder(String phone) {
        // Logs in as this phone's user before placing the order, because addOrder goes through the
        // user API.
        TestSupport.login(phone);
        // blockingFirst waits for the API's answer. The data object is written to JSON and parsed
        // back, so its fields can be read by name whatever its type.
        JSONObject order = JSONObject.parseObject(JSONObject.toJSONString(
                Api.getUserApiService().addOrder(body("itemId", 12, "content", "")).blockingFirst().getData()));
        // The price extra is the order's tips string, which the page shows in its tip line (399.00
        // here).
        Intent intent = new Intent()
                .putExtra(RouterConstants.PayActivity_orderId, order.getIntValue("orderId"))
                .putExtra(RouterConstants.PayActivity_price, order.getString("tips"))
                .putExtra(RouterConstants.PayActivity_orderNum, order.getString("orderNum"));
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> true);
        return order;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayGoesToTheUnifyPayStandInAndTheOrderStaysUnpaid() {
        openNewOrder("13890000301");
        assertEquals("等待支付!", text(R.id.tv_pay_status));
        assertEquals("订单金额¥399.00，请及时支付", text(R.id.tv_tip));

        // The log is cleared first, so only a message logged after this click can end the wait.
        ShadowLog.clear();
        activity.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty());
        assertEquals("pay channel 04 unreachable: not paid", ShadowLog.getLogsForTag("UnifyPayPlugin").get(0).msg);

        // back from the pay channel the page asks the stand-in again: still waiting for payment
        controller.pause().resume();
        TestSupport.waitFor(() -> true);
        assertEquals("等待支付!", text(R.id.tv_pay_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void aClosedOrderShowsTheFailureAndCompanyPayShowsTheAccount() {
        JSONObject order = openNewOrder("13890000302");
        // The order is closed on the server with cancelType 1 while the page stays open. The pause
        // and resume that follow make the page fetch the changed state.
        Api.getUserApiService().cancelOrder(body("orderId", order.getIntValue("orderId"), "cancelType", 1)).blockingFirst();
        controller.pause().resume();
        TestSupport.waitFor(() -> text(R.id.tv_pay_status).equals("支付失败!"));
        assertEquals("，请重新支付", text(R.id.tv_tip));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pay_again).getVisibility());

        TestSupport.assertOnScreen(activity.findViewById(R.id.cl_company_pay_select));
        activity.findViewById(R.id.cl_company_pay_select).performClick();
        TestSupport.waitFor(() -> true); // ButterKnife takes one click per frame
        activity.findViewById(R.id.btn_pay_again).performClick();
        // Choosing company pay and then paying again shows the account in a view added to the
        // window, so it is looked up from the decor view.
        TextView account = activity.getWindow().getDecorView().findViewById(R.id.tv_payment_account);
        assertEquals("0000 0000 0000 0000 00", account.getText().toString());
    }

    @Test
    public void withoutAnOrderThePageCloses() {
        // With an Intent that carries no extras, the page shows the 参数错误 toast and finishes during
        // setup.
        activity = Robolectric.buildActivity(PayActivity.class, new Intent()).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
