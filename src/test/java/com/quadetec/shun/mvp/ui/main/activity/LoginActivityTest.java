/*
 * Robolectric tests for LoginActivity and for the WeChat path through WXEntryActivity and
 * WxLoginBindPhoneActivity, run against the test server with the user model cleared. In setUp the
 * test instance registers itself on the app's event bus, and it collects every LoginEvent and
 * WxLoginEvent in two lists that the tests count. logIn() drives the SMS path: it enters the
 * phone, requests a code, reads the code the server recorded, ticks the agreement box and taps
 * login. weChatAnswers() imitates WeChat's reply by sending a SendAuth.Resp through the SDK's
 * channel and then starting the activity that reply targets.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.quadetec.mvp.event.BusProvider;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.SmoothCheckBox;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.WxLoginEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by SMS code or WeChat against the stand-in, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Filled by the bus subscribers below; each test starts with empty lists because JUnit creates
     * a new instance for every test method.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    private final List<WxLoginEvent> wxLogins = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // Registration follows clear() and comes before any activity is built, so events posted
        // during login reach the lists; tearDown unregisters the instance so a finished test no
        // longer receives events.
        BusProvider.getBus().register(this);
    }

    @After
    public void tearDown() {
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onWxLoginEvent(WxLoginEvent event) {
        wxLogins.add(event);
    }

    /** WeChat answers the login request with a code: it starts WXEntryActivity as the SDK's channel does. */
    private static void weChatAnswers(String code) {
        // resp.code carries the authorization code that the app receives in WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields under the SDK's bundle keys, and the token key is
        // added beside them for the channel.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package is the app's own, so send starts that package's WeChat entry
        // activity; under Robolectric the start is only recorded.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The recorded Intent is taken from the application's shadow, and WXEntryActivity is built
        // from it by hand; the response is delivered during that setup().
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    private static LoginActivity open(String router) {
        // A null router is put into the Intent unchanged; the tests compare the router value with
        // where the app goes after login.
        Intent intent = new Intent().putExtra(RouterConstants.LoginActivity_router, router);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for a code, types the code sent (spoilt if asked) and taps login. */
    private static void logIn(Activity activity, String phone, boolean wrongCode) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_send_verification_code).performClick();
        // Sending is asynchronous; StandInServer.lastCode returns null until the server has issued
        // a code for this phone.
        TestSupport.waitFor(() -> StandInServer.lastCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_verification_code))
                .setText(StandInServer.lastCode(phone) + (wrongCode ? "0" : ""));
        ((SmoothCheckBox) activity.findViewById(R.id.cb_read)).setChecked(true);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void loggingInByCodeSavesTheUserAndPostsLoginEvent() {
        LoginActivity activity = open(null);
        logIn(activity, "13870070001", false);
        // Finishing is the signal that the login reply was handled; the user checks follow it.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("13870070001", UserModel.getInstance().getPhone());
        assertTrue(UserModel.getInstance().isLogin());
        // Exactly one LoginEvent shows the login was announced once, and a null next activity
        // shows that a null router only closes the page.
        assertEquals(1, events.size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badNumbersAndWrongCodesAreRefused() {
        LoginActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("1234");
        // The four-digit number is refused before any request, so the toast is asserted on the
        // next line without waiting.
        activity.findViewById(R.id.tv_send_verification_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The condition is already true, so this call adds no wait for any condition of its own
        // before the second login starts.
        TestSupport.waitFor(() -> true);

        logIn(activity, "13870070002", true);
        // The failure toast is awaited by its prefix, then checked for the server's wrong-code
        // message; the user stays logged out and the page stays open.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码错误"));
        assertFalse(UserModel.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRouterExtraOpensTheCampaignAfterLogin() {
        // The router value is passed through as given; after login, the next started activity is
        // expected to be DoubleTwelveActivity, compared by its class name string.
        LoginActivity activity = open("1212");
        logIn(activity, "13870070003", false);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("com.quadetec.shun.mvp.ui.huodong.DoubleTwelveActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeChatAccountWithoutPhoneBindsOneAndIsLoggedIn() {
        LoginActivity activity = open(null);
        // weChatAnswers runs WXEntryActivity's setup synchronously, so the WxLoginEvent count is
        // asserted before any wait.
        weChatAnswers("wx-login-test-70004");
        assertEquals(1, wxLogins.size());
        TestSupport.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WxLoginBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // An account without a phone is sent to the bind page with a token extra and is not logged
        // in yet.
        assertNotNull(next.getStringExtra(RouterConstants.WxLoginBindPhoneActivity_token));
        assertFalse(UserModel.getInstance().isLogin());

        // The Intent captured from LoginActivity is reused, so the bind page receives the same
        // token extra.
        WxLoginBindPhoneActivity bind = Robolectric.buildActivity(WxLoginBindPhoneActivity.class, next).setup().get();
        TestSupport.assertOnScreen(bind.findViewById(R.id.tv_login));
        logIn(bind, "13870070004", false);
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("13870070004", UserModel.getInstance().getPhone());
        // The WeChat step and the phone binding together are expected to post a single LoginEvent.
        assertEquals(1, events.size());
    }
}
