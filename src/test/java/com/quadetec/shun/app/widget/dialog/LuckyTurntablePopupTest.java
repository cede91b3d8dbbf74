/*
 * Robolectric tests that run MainActivity against the test server for a freshly logged-in user and
 * drive the home-page popups through Screens. setUp writes the protocol-read and new-user-coupon
 * flags to app preferences and saves the server's turntableWinRate. The tests set that rate to 1.0
 * or 0.0 to fix the outcome of a draw, and tearDown puts the saved value back because the server
 * lives for the whole test JVM. Prizes are checked against the server's userCoupons rows by their
 * source field.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.MainActivity;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home page offers a new user the coupon, then the turntable, whose prize the server draws. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTurntablePopupTest {
    /**
     * Rate read before a test changes it, restored in tearDown so that later tests see the
     * original value.
     */
    private double winRate;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // Written before each test builds MainActivity, so the home page reads these values when
        // it starts.
        SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_READ_PROTOCOL, true);
        SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON, false);
        winRate = Fixtures.config(TestSupport.server()).getDoubleValue("turntableWinRate");
    }

    @After
    public void tearDown() {
        Fixtures.config(TestSupport.server()).put("turntableWinRate", winRate);
    }

    /**
     * Maps each coupon row the server holds for the user to its source; after the new-user claim
     * this gives [new, new].
     */
    private static List<String> couponSources(long userId) {
        return Fixtures.rows(TestSupport.server(), "userCoupons", userId).stream()
                .map(c -> c.getString("source")).collect(Collectors.toList());
    }

    /** The text of the last toast, which the app's toast helper shows in a view of its own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null while no toast has been shown, so waitFor can poll this method.
        if (toast == null) {
            return null;
        }
        TextView message = firstText(toast.getView());
        // Falls back to the toast's plain text when its view contains no TextView.
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) Screens.popup(main, id)).getText().toString();
    }

    /** Back on the home page, the turntable entry shows; tapping it opens the turntable with the user's draws. */
    private static void openTurntable(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // Simulates coming back to the home page. The entry is then awaited instead of assumed,
        // because it appears only after the page's requests are answered.
        controller.pause().resume();
        View entry = main.findViewById(R.id.lucky_turntable_attach_layout);
        TestSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        Screens.click(entry.findViewById(R.id.iv_photo));
        // tv_num in the popup shows the draws left, so its presence means the turntable is open.
        TestSupport.waitFor(() -> Screens.popup(main, R.id.tv_num) != null);
    }

    private static void spin(MainActivity main) {
        TestSupport.assertOnScreen(Screens.popup(main, R.id.btn_start));
        Screens.click(Screens.popup(main, R.id.btn_start));
        // A new user has one draw, so a count of 0 shows the spin was taken before the clock is
        // moved on.
        TestSupport.waitFor(() -> Screens.popup(main, R.id.tv_num) != null && "0".equals(text(main, R.id.tv_num)));
        // the wheel turns for three seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void aNewUserClaimsTheCouponThenWinsTheTurntableCoupon() {
        long me = TestSupport.login("13814130001").getUser().getId();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.waitFor(() -> Screens.popup(main, R.id.iv_receive) != null);
        Screens.click(Screens.popup(main, R.id.iv_receive));
        TestSupport.waitFor(() -> Screens.popup(main, R.id.tv_confirm) != null);
        // Claiming replaces the receive popup with the confirmation, and the server now holds two
        // coupons whose source is new.
        assertEquals("恭喜您获取3200元新人专属企服代金券", text(main, R.id.tv_title));
        assertNull(Screens.popup(main, R.id.iv_receive));
        assertEquals(Arrays.asList("new", "new"), couponSources(me));
        Screens.click(Screens.popup(main, R.id.tv_confirm));
        assertEquals(MyCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A rate of 1.0 makes the server's draw win every time, so a turntable coupon is certain.
        Fixtures.config(TestSupport.server()).put("turntableWinRate", 1.0);
        openTurntable(controller);
        // The user starts with exactly one draw.
        assertEquals("1", text(main, R.id.tv_num));
        spin(main);
        TestSupport.waitFor(() -> Screens.popup(main, R.id.btn_go_to_use) != null);
        assertEquals(Arrays.asList("new", "new", "turntable"), couponSources(me));
        Screens.click(Screens.popup(main, R.id.btn_go_to_use));
        // Tapping go-to-use closes the prize popup and opens the coupon list.
        assertNull(Screens.popup(main, R.id.btn_go_to_use));
        Intent coupons = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
    }

    @Test
    public void aLosingSpinGivesNothingAndNoDrawsLeftStopsTheWheel() {
        long me = TestSupport.login("13814130002").getUser().getId();
        // This row is the server's live record. Setting newCoupon lets the test go straight to the
        // turntable without the coupon popup, and reading turntableNum later sees the server's
        // count.
        JSONObject user = Fixtures.row(TestSupport.server(), "users", me);
        user.put("newCoupon", true);
        // A rate of 0.0 makes every draw lose.
        Fixtures.config(TestSupport.server()).put("turntableWinRate", 0.0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        openTurntable(controller);
        spin(main);
        assertNull(Screens.popup(main, R.id.btn_go_to_use));
        // A losing spin only shows a toast: no prize popup appears and no coupon row is written.
        assertEquals("谢谢参与", toast());
        assertEquals(Collections.emptyList(), couponSources(me));
        assertEquals(0, user.getIntValue("turntableNum"));

        // no draws left: the wheel does not ask the server again
        Screens.click(Screens.popup(main, R.id.btn_start));
        // With no draws left, the tap only shows the share hint and the count stays at 0.
        TestSupport.waitFor(() -> "快去分享好友获取抽奖次数吧".equals(toast()));
        assertEquals("0", text(main, R.id.tv_num));

        // The rule button opens ContentInfoActivity with a fixed content key as an extra.
        Screens.click(Screens.popup(main, R.id.btn_rule));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentInfoActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("gdfgh", rules.getStringExtra(RouterConstants.ContentInfoActivity_key));
    }
}
