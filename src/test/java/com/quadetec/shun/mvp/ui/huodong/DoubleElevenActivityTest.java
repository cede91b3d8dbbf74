/*
 * Checks the Double Eleven referral page against the test server. One user refers two friends, and
 * only one of them places an order. The page must then show its counters and two referral rows
 * with their order state. The test also follows each tap: the share QR popup, dialling the friend
 * who has not ordered, the coupon leading to services, and the rules page. The test logs in as
 * different users in turn, and the page is built only after the referrer logs in again, so the
 * page loads the referrer's data.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 1111 page counts the friends I referred and the coupons their first orders earned me. */
@RunWith(RobolectricTestRunner.class)
public class DoubleElevenActivityTest {

    @Before
    public void setUp() {
        // Each test starts from fresh server data, and clearing the UserModel singleton drops any
        // session a previous test left behind.
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    private static String text(DoubleElevenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendsFirstOrderEarnsACouponAndTheOtherFriendCanBeCalled() {
        // The referrer's id is what both friend sign-ups are tied to.
        long me = TestSupport.login("13814140001").getUser().getId();
        TestSupport.friendSignsUp(me, "13814140002");
        TestSupport.friendSignsUp(me, "13814140003");
        // Logging in as the second friend makes the order below count for that friend. The third
        // friend never orders, so one referral is done and one is not.
        TestSupport.login("13814140002");
        Orders.place(11);
        // The page must be built only after this switch back, or it would load the friend's
        // session instead of the referrer's.
        TestSupport.login("13814140001");

        DoubleElevenActivity page = Robolectric.buildActivity(DoubleElevenActivity.class, new Intent()).setup().get();
        // Data arrives after setup, so the test waits on one counter before reading the others.
        TestSupport.waitFor(() -> text(page, R.id.tv_recommend_total).equals("1"));
        assertEquals("1", text(page, R.id.tv_recommend_no));
        assertEquals("1", text(page, R.id.tv_coupon_total));
        assertEquals("1", text(page, R.id.tv_coupon_useful));
        // Both referred friends are listed, and the friend who ordered is expected in row 0 with
        // the other in row 1.
        assertEquals(2, Screens.rows(page.findViewById(R.id.rv_recommend)).size());
        assertEquals("已完成下单", ((TextView) Screens.row(page.findViewById(R.id.rv_recommend), 0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("未完成下单", ((TextView) Screens.row(page.findViewById(R.id.rv_recommend), 1).findViewById(R.id.tv_state)).getText().toString());

        // my referral QR comes up to share
        TestSupport.assertOnScreen(page.findViewById(R.id.tv_recommend));
        Screens.click(page.findViewById(R.id.tv_recommend));
        // The QR popup is not in the activity's view tree, so it is taken from the application
        // shadow as the latest popup window.
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView code = qr.getContentView().findViewById(R.id.iv);
        // The QR image is filled in after the popup shows, so the test waits for a drawable before
        // asserting.
        TestSupport.waitFor(() -> code.getDrawable() != null);
        assertTrue(qr.isShowing());
        // Cancelling dismisses the popup before the list rows are tapped.
        qr.getContentView().findViewById(R.id.tv_cancel).performClick();

        // the friend who has not ordered yet is called
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted just above, the call button on row 1 must start a dial intent
        // whose tel URI holds the third friend's number.
        Screens.click(Screens.row(page.findViewById(R.id.rv_recommend), 1).findViewById(R.id.tv_call));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13814140003", dial.getDataString());

        // the usable coupon leads to the services to spend it on
        Screens.click(Screens.row(page.findViewById(R.id.rv_coupon), 0));
        Intent services = shadowOf(page).getNextStartedActivity();
        assertEquals(AllServiceActivity2.class.getName(), services.getComponent().getClassName());
        // The services screen must receive position 2 as its int extra; -1 is only the default
        // when the extra is missing.
        assertEquals(2, services.getIntExtra("position", -1));

        Screens.click(page.findViewById(R.id.tv_activity_rules));
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentInfoActivity.class.getName(), rules.getComponent().getClassName());
        // The rules are shown by ContentInfoActivity, keyed by the string passed under
        // ContentInfoActivity_key.
        assertEquals("shuang11", rules.getStringExtra(RouterConstants.ContentInfoActivity_key));
    }
}
