/*
 * Robolectric tests of SchemeUtils.startLink, run from a bare Activity while the user is logged
 * out. open starts a link and returns the next intent the activity started, so the assertions read
 * the target class and extras from it. A toast's text is read by walking its view down to the
 * first TextView.
 */
package com.quadetec.shun.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.BridgeWebViewActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** How a banner, notice or page link is routed: web pages to the bridge page, quadetec:// links by the manifest, some behind a login. */
@RunWith(RobolectricTestRunner.class)
public class SchemeUtilsTest {
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // Starts the test server and points the app at it before any request; clearing UserModel
        // makes each test start logged out.
        TestSupport.server();
        UserModel.getInstance().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Returns null when startLink started no activity; that null is how an unsupported link is
     * detected.
     */
    private Intent open(String link) {
        SchemeUtils.startLink(activity, link, "活动");
        return shadow.getNextStartedActivity();
    }

    /** The text of the last toast; ToastUtils shows its text in a view of its own. */
    private static String toast() {
        // Idles the main looper first so that a toast posted to it has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        // Depth-first search that returns the text of the first TextView found, or null when the
        // tree has none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void webLinksOpenTheBridgePageUnlessTheyNeedALogin() {
        Intent page = open("https://h5.example/vip");
        assertEquals(BridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/vip", page.getStringExtra(RouterConstants.BridgeWebViewActivity_url));
        assertEquals("活动", page.getStringExtra(RouterConstants.BridgeWebViewActivity_title));

        // With the login query, a logged-out user is sent to LoginActivity and shown a toast.
        // After TestSupport.login, the same link opens the bridge page.
        assertEquals(LoginActivity.class.getName(), open("https://h5.example/vip?login").getComponent().getClassName());
        assertEquals("请登录", toast());
        TestSupport.login("13815000001");
        assertEquals(BridgeWebViewActivity.class.getName(), open("https://h5.example/vip?login").getComponent().getClassName());
    }

    @Test
    public void appLinksGoWhereTheManifestSaysAndOrdersNeedALogin() {
        // Order links need a login, while the article link in the same scheme below opens without
        // one.
        assertEquals(LoginActivity.class.getName(), open("quadetec://shun/order?id=1").getComponent().getClassName());

        Intent article = open("quadetec://shun/article?id=5");
        // The article link is passed on as an ACTION_VIEW intent with its query string intact.
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("5", article.getData().getQueryParameter("id"));

        // A path that nothing handles starts no activity and shows the unsupported-address toast.
        assertNull(open("quadetec://shun/nowhere"));
        assertEquals("暂不支持跳转到该地址", toast());
    }
}
