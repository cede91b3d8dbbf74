/*
 * Opens the bridge webview with a title and URL, checks the URL is loaded, and then calls the
 * page's "userInfo" bridge handler as page script would. The first call is made logged out and the
 * second after a login. Each reply comes back as evaluated JavaScript that names the callback id,
 * so the test waits for that id before checking the content.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page opened from a link loads in the bridge webview, and its page can ask the app who is logged in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewActivityTest {

    @Test
    public void loadsTheLinkAndAnswersThePagesUserInfoCall() {
        TestSupport.server();
        // Starts logged out, so the first userInfo call has no user to report.
        UserModel.getInstance().clear();
        Intent intent = new Intent().putExtra(RouterConstants.BridgeWebViewActivity_title, "财务风险预测")
                .putExtra(RouterConstants.BridgeWebViewActivity_url, "https://h5.example/tax");
        BridgeWebViewActivity activity = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
        BridgeWebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://h5.example/tax", shadow.getLastLoadedUrl());

        // The bridge interface is the object registered on the webview under "__androidBridge".
        BridgeWebView.Receiver bridge = (BridgeWebView.Receiver) shadow.getJavascriptInterface("__androidBridge");
        // null data with callback id cb1; the reply is matched by that id.
        bridge.call("userInfo", null, "cb1");
        TestSupport.waitFor(() -> shadow.getLastEvaluatedJavascript() != null && shadow.getLastEvaluatedJavascript().contains("cb1"));
        // The reply's JSON is embedded in a JavaScript string, so its quotes are
        // backslash-escaped; a code of -1 is expected while logged out.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\\\"code\\\":-1"));

        TestSupport.login("13815000002");
        // After login, the same handler must include the logged-in phone number.
        bridge.call("userInfo", null, "cb2");
        TestSupport.waitFor(() -> shadow.getLastEvaluatedJavascript().contains("cb2"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("13815000002"));
    }
}
