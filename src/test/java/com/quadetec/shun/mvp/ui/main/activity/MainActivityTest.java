package com.quadetec.shun.mvp.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chat.EMClient;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts on the five tabs; the protocol (its terms open as web pages) is agreed once; the bottom bar, links and the home page move between tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // Clearing this preferences file removes the protocol-read flag, so the dialog shows on
        // the next start.
        SPUtils.getInstance("SP_NAME_APP_CONFIG").clear();
    }

    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent launcher() {
        // The launch Intent carries the MAIN action and LAUNCHER category, as a start from the
        // home screen would; buildActivity still fixes the class to MainActivity.
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quadetec.shun");
    }

    private static int tab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.svp_content)).getCurrentItem();
    }

    @Test
    public void aNewUserAgreesOnceThenMovesBetweenTheTabs() {
        ActivityController<MainActivity> controller = start(launcher());
        MainActivity main = controller.get();
        // The latest dialog after setup is taken to be the protocol dialog.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        TextView terms = protocol.findViewById(R.id.tv_content);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra(RouterConstants.WebViewActivity_title));
        protocol.findViewById(R.id.tv_agree).performClick();
        assertFalse(protocol.isShowing());
        // Agreeing stores the flag in the same preferences file that setUp clears.
        assertTrue(SPUtils.getInstance("SP_NAME_APP_CONFIG").getBoolean(SPConstants.SP_KEY_APP_CONFIG_IS_READ_PROTOCOL));

        assertEquals(MainActivity.homeFragmentIndex, tab(main));
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(MainActivity.ServiceFragmentIndex).performClick();
        assertEquals(MainActivity.ServiceFragmentIndex, tab(main));
        Screens.click(main.findViewById(R.id.iv_policy_more));
        assertEquals(MainActivity.PolicyFragmentIndex, tab(main));
        // newIntent delivers the deep link to the running activity, so type=2 switches its tab
        // without a second instance.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("quadetec://shun/main?type=2")));
        assertEquals(MainActivity.EcosystemFragmentIndex, tab(main));

        // A new instance started with type=4 opens on the Me tab; assertSame shows no new dialog
        // appeared, because the flag is now stored.
        MainActivity again = start(new Intent(Intent.ACTION_VIEW, Uri.parse("quadetec://shun/main?type=4"))).get();
        assertEquals(MainActivity.MeFragmentIndex, tab(again));
        assertSame(protocol, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingClosesTheAppAndBackTwiceLeavesIt() {
        MainActivity main = start(launcher()).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Disagreeing finishes the activity at once; a separate instance is started for the
        // back-press check.
        assertTrue(main.isFinishing());

        MainActivity other = start(launcher()).get();
        // The first back press only shows the toast and keeps the page; the second one finishes
        // it.
        other.onBackPressed();
        assertEquals("双击返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aLoggedInUserGetsAChatAccountOnStart() {
        // The returned user id is used both as the expected chat user name and as the key of the
        // server's users row.
        long id = TestSupport.login("13815000201").getUser().getId();
        start(launcher());
        // Chat registration runs asynchronously after start; it is done when the chat client's
        // current user equals the id as a string.
        TestSupport.waitFor(() -> String.valueOf(id).equals(EMClient.getInstance().getCurrentUser()));
        // Fixtures.row reads the user's row on the server, whose chatlogin column is expected to
        // be 1 after registration.
        assertEquals(1, Fixtures.row(TestSupport.server(), "users", id).getIntValue("chatlogin"));
        String token = UserModel.getInstance().getToken();
        // Scans the HttpLog entries for request lines, which start with "-->", and requires that
        // none of them contain the login token.
        assertTrue(ShadowLog.getLogsForTag("HttpLog").stream().noneMatch(log -> log.msg.startsWith("-->") && log.msg.contains(token)));
    }
}
