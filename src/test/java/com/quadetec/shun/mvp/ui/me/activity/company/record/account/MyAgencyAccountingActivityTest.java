/*
 * Drives the seeded agent's bookkeeping contract. The first test renews it for twelve months,
 * checks the total on the renewal and confirmation screens, and compares them with the order
 * stored on the test server. It then expects the pay button to start PayActivity with that order's
 * number and price, and the order detail to show the same price. The second test marks the agent
 * paused in the server's fixture data and expects the renewal to be refused. The agent's state is
 * restored in finally so later tests see a normal contract.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;
import com.quadetec.shun.mvp.ui.service.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Fixtures;

import static com.quadetec.shun.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The bookkeeping contract, its renewal for a chosen term with the yearly fees owed, and the unpaid order it places. */
@RunWith(RobolectricTestRunner.class)
public class MyAgencyAccountingActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after the one payment record has loaded, so callers can read the row and tap
     * the buttons at once.
     */
    private static MyAgencyAccountingActivity open() {
        Intent intent = new Intent().putExtra(RouterConstants.MyAgencyAccountingActivity_agentId, Seeded.AGENT_ID);
        MyAgencyAccountingActivity mine = Robolectric.buildActivity(MyAgencyAccountingActivity.class, intent).setup().get();
        waitFor(() -> Screens.rows(mine.findViewById(R.id.rv_payment_records)).size() == 1);
        return mine;
    }

    @Test
    public void aYearsRenewalAddsTheFeesOwedAndPlacesAnUnpaidOrder() {
        Seeded.login();
        // The user id selects this user's rows in the server's orders table further down.
        long uid = UserModel.getInstance().getId();
        MyAgencyAccountingActivity mine = open();
        View top = Screens.row(mine.findViewById(R.id.rv_payment_records), 0);
        assertEquals("合肥示例商贸有限公司", text(top, R.id.tv_company_name));
        assertEquals("2025年07月 至 2030年06月", text(top, R.id.tv_contract_period));
        assertEquals("2030年06月", text(top, R.id.tv_fee_time));
        assertEquals("正常", text(top, R.id.tv_stop));
        assertEquals("共 1 条", text(top, R.id.tv_payment_records_number));

        Screens.click(mine.findViewById(R.id.tv_pay));
        AgencyAccountingRenewActivity renew = Screens.next(mine, AgencyAccountingRenewActivity.class);
        // 12 months at 200 to June 2031: the book and inspection fees run to 2030 (one year each),
        // the tax-disk fee to 2031 (none), the filing fee to 2029 (two years at 120).
        Screens.click(Screens.row(renew.findViewById(R.id.rv_pay_style), 3));
        assertEquals("2031年06月", text(renew.getWindow().getDecorView(), R.id.tv_renew_time));
        // The tax-disk fee already runs to the new end date of June 2031, so its price row is
        // hidden.
        assertEquals(View.GONE, renew.findViewById(R.id.tv_sk_price).getVisibility());
        assertEquals("¥3040.00", text(renew.getWindow().getDecorView(), R.id.tv_pay_money));

        Screens.click(renew.findViewById(R.id.tv_renew));
        AgencyConfirmOrderActivity confirm = Screens.next(renew, AgencyConfirmOrderActivity.class);
        TextView price = confirm.findViewById(R.id.tv_price);
        // The confirmation screen fills its price asynchronously, so the test waits for any text
        // before comparing.
        waitFor(() -> price.getText().length() > 0);
        assertEquals("¥3040.00", price.getText().toString());
        assertEquals("合肥示例商贸有限公司", text(confirm.getWindow().getDecorView(), R.id.tv_company_name));
        List<JSONObject> orders = Fixtures.rows(TestSupport.server(), "orders", uid);
        // The last order row is the one just placed, which holds as long as the server appends new
        // orders.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("3040.00", order.getString("firmPrice"));
        assertEquals(Seeded.COMPANY_ID, order.getIntValue("companyId"));

        Screens.click(confirm.findViewById(R.id.btn_pay));
        // getNextStartedActivity takes the intent off the activity's record of started activities,
        // so it can be read only once.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("orderNum"), pay.getStringExtra(RouterConstants.PayActivity_orderNum));
        assertEquals("3040.00", pay.getStringExtra(RouterConstants.PayActivity_price));
        // Status 1 is the unpaid state the order keeps after only the pay screen has been opened.
        assertEquals(1, order.getIntValue("status"));

        // the order's detail: its original price is the renewal's, not the bookkeeping service's list price
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra(RouterConstants.OrderInfoActivity_orderId, order.getIntValue("id"))).setup().get();
        TextView original = info.findViewById(R.id.tv_service_original_price);
        waitFor(() -> original.getText().length() > 0);
        assertEquals("¥3040.00", original.getText().toString());
    }

    @Test
    public void aPausedContractCannotBeRenewed() {
        Seeded.login();
        // The fixture row is changed in place, so the server serves state 2 to the screen opened
        // next.
        JSONObject agent = Fixtures.row(TestSupport.server(), "agents", Seeded.AGENT_ID);
        agent.put("state", 2);
        // The finally block puts state 1 back even when an assertion fails, so the shared fixture
        // stays normal.
        try {
            MyAgencyAccountingActivity mine = open();
            Screens.click(mine.findViewById(R.id.tv_pay));
            assertEquals("已暂停缴费", ShadowToast.getTextOfLatestToast());
            // A paused contract shows the toast and starts no renewal activity.
            assertNull(shadowOf(mine).getNextStartedActivity());
        } finally {
            agent.put("state", 1);
        }
    }
}
