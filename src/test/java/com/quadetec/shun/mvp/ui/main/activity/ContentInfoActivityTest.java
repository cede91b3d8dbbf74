/*
 * Robolectric tests that start ContentInfoActivity with a content key and a title in its Intent,
 * then check what the page renders from the test server. open() builds that Intent and drives the
 * activity through setup(), so every test gets a created, started and resumed activity. One test
 * reads the HTML last handed to the WebView through its shadow. The other checks the tip text for
 * a key the server does not know, then the toast and finishing for a missing key.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A rich-text page (MeFragment's 常见问题, the campaigns' rules) shows the stand-in's content for its key. */
@RunWith(RobolectricTestRunner.class)
public class ContentInfoActivityTest {

    @Before
    public void setUp() {
        // The server is started before open(), so requests made during setup() reach it.
        TestSupport.server();
    }

    private ContentInfoActivity open(String key) {
        Intent intent = new Intent().putExtra(RouterConstants.ContentInfoActivity_key, key)
                .putExtra(RouterConstants.ContentInfoActivity_title, "常见问题");
        // setup() runs create, start, post-create, resume and visible in that order, so any
        // request the page makes on creation has already been sent when the test starts waiting.
        return Robolectric.buildActivity(ContentInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheContentOfItsKey() {
        ContentInfoActivity activity = open("ghdfhg");
        // getView() gives the platform WebView behind mWebView; only that view has a Robolectric
        // shadow that records loadDataWithBaseURL calls.
        android.webkit.WebView web = (android.webkit.WebView) activity.mWebView.getView();
        // The content arrives asynchronously, and getLastLoadDataWithBaseURL is null until the
        // first load, so the test polls before reading its data field.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("下单后客户经理将在一个工作日内与您联系"));
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anUnknownKeyShowsTheServersMessageAndNoKeyClosesThePage() {
        ContentInfoActivity activity = open("no-such-key");
        TextView tip = activity.findViewById(R.id.tv_tip);
        // contentEquals compares the CharSequence from getText directly; it stays false until the
        // server's error reply fills the tip.
        TestSupport.waitFor(() -> "内容不存在".contentEquals(tip.getText()));

        // A null key is still put into the Intent; the toast and isFinishing are asserted with no
        // wait, so the refusal is expected to happen during setup itself.
        ContentInfoActivity noKey = open(null);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(noKey.isFinishing());
    }
}
