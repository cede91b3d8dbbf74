/*
 * Hosts MeFragment in a bare AppCompatActivity, checks the counts it shows against data created
 * through the API beforehand, and follows its taps to the activities they start. setUp calls
 * TestSupport.server() and clears UserModel, so each test starts with no user. A test that needs a
 * user logs in before show(), so the session exists before the fragment is added. The logged-in
 * test creates a coupon, an invited friend, a collection and two orders first. The guest test
 * checks the placeholder texts and which entries start LoginActivity.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.BusinessHallListActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.CompanyRecordActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyIntegralActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.Fixtures;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (MainActivity's tab 4) shows the user's counts from the server and opens its entries; a guest sees placeholders. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Kept so that started() can read the activities this host was asked to start.
     */
    private AppCompatActivity host;
    private MeFragment me;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    private void show() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so the fragment's views inflate under
        // AppTheme.
        host.setTheme(R.style.AppTheme);
        me = new MeFragment();
        // commitNow attaches the fragment synchronously, so its view can be read as soon as show()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
    }

    private String text(int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /**
     * Takes the next recorded start and checks its class; each call consumes one entry, so calls
     * must follow the taps in the same order.
     */
    private Intent started(Class<?> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each call returns a fresh map holding only client and version, so callers can add their own
     * keys without affecting one another.
     */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        return params;
    }

    @Test
    public void aUserSeesTheirCountsAndTheEntriesOpenTheirScreens() {
        // The user id is kept because it becomes the friend's inviterId and is used to look up
        // this user's fixture rows.
        long uid = TestSupport.login("13813701001").getUser().getId();
        // Claims the new-user coupons; the fragment is then expected to show a coupon count of 2.
        Api.getUserApiService().getNewPeopleCoupon(params()).blockingFirst();
        HashMap<String, Object> friend = params();
        friend.put("phone", "13813701011");
        // The friend requests a code, reads it back through StandInServer.lastCode, and logs in
        // with this user as inviter.
        Api.getOpenApiService().sendCode(friend).blockingFirst();
        friend.put("code", StandInServer.lastCode("13813701011"));
        friend.put("inviterId", uid);
        Api.getUserApiService().codeLogin(friend).blockingFirst();
        HashMap<String, Object> collect = params();
        collect.put("id", 41);
        collect.put("flag", 1);
        // Collects article 41 with flag 1; this gives the collection count of 1 checked below.
        Api.getUserApiService().articleCollection(collect).blockingFirst();
        // Two orders are placed for item 21 and only the first is moved on, giving one unpaid and
        // one underway order on screen.
        int underway = Orders.place(21);
        Orders.place(21);
        Orders.moveOn(underway, 2, 0);

        show();
        // The counts arrive asynchronously, so the rest of the fields are read only after the
        // points field shows 100.
        TestSupport.waitFor(() -> "100".equals(text(R.id.tv_integral_num)));
        assertEquals("用户1001", text(R.id.tv_user_name));
        assertEquals("2", text(R.id.tv_discount_coupon_num));
        assertEquals("1", text(R.id.tv_collect_num));
        assertEquals("1", text(R.id.tv_order_unpaid_num));
        assertEquals("1", text(R.id.tv_order_underway_num));
        assertEquals(View.GONE, me.getView().findViewById(R.id.tv_order_after_sale_num).getVisibility());
        assertEquals("1项服务", text(R.id.tv_cl_my_service));
        // The unread count and the manager name are derived from the server's rows for this user,
        // not fixed, so these checks follow that data.
        long unread = Fixtures.rows(TestSupport.server(), "notices", uid).stream().filter(n -> n.getIntValue("readFlag") == 0).count();
        assertEquals(String.valueOf(unread), text(R.id.tv_unread_number));
        long staff = Fixtures.row(TestSupport.server(), "users", uid).getLongValue("staffId");
        assertEquals(Fixtures.row(TestSupport.server(), "staff", staff).getString("name"), text(R.id.tv_customer_manager));
        assertEquals(View.GONE, me.getView().findViewById(R.id.tv_login).getVisibility());

        TestSupport.assertOnScreen(me.getView().findViewById(R.id.cl_order_unpaid));
        Screens.click(me.getView().findViewById(R.id.cl_order_unpaid));
        // The unpaid entry must open the order list with index 1.
        assertEquals(1, started(OrderListActivity.class).getIntExtra(RouterConstants.OrderListActivity_index, -1));
        // For a logged-in user, row 0 of the item list opens CompanyRecordActivity; in the guest
        // test the same row starts LoginActivity.
        Screens.click(Screens.row(me.getView().findViewById(R.id.rv_item), 0));
        started(CompanyRecordActivity.class);
        Screens.click(me.getView().findViewById(R.id.ll_integral_num));
        // The points entry opens MyIntegralActivity, which must show the same 100 once it has
        // loaded.
        MyIntegralActivity mall = Screens.next(host, MyIntegralActivity.class);
        TextView points = mall.findViewById(R.id.tv_integral_num);
        TestSupport.waitFor(() -> "100".contentEquals(points.getText()));
    }

    @Test
    public void aGuestSeesPlaceholdersAndIsSentToLogin() {
        // No login here, since setUp cleared UserModel.
        show();
        TestSupport.waitFor(() -> "--".equals(text(R.id.tv_integral_num)));
        assertEquals("登录享特惠企业服务", text(R.id.tv_user_name));
        assertEquals("--", text(R.id.tv_discount_coupon_num));
        assertEquals("--项服务", text(R.id.tv_cl_my_service));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_login).getVisibility());

        // For a guest, the coupon entry and row 0 each start LoginActivity, while row 6 opens
        // BusinessHallListActivity without a login.
        Screens.click(me.getView().findViewById(R.id.ll_discount_coupon_num));
        started(LoginActivity.class);
        Screens.click(Screens.row(me.getView().findViewById(R.id.rv_item), 0));
        started(LoginActivity.class);
        Screens.click(Screens.row(me.getView().findViewById(R.id.rv_item), 6));
        started(BusinessHallListActivity.class);
    }
}
