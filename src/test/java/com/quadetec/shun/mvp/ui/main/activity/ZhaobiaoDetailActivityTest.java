/*
 * Robolectric tests for ZhaobiaoDetailActivity; each starts the page for tender 81 against the
 * test server, with no user logged in unless a test logs one in. Every test first waits for the
 * title, which is the signal that the detail reply has been bound. Collecting is checked twice. A
 * guest gets the server's refusal toast, while a logged-in user's collect closes the page, and a
 * reopened page then shows the cancel-collect label.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A tender's page loads from the stand-in through Api; collecting it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class ZhaobiaoDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    private ZhaobiaoDetailActivity open() {
        // Tender 81 is the same id that the list test expects its search result to open.
        Intent intent = new Intent().putExtra(RouterConstants.ZhaobiaoDetailActivityId, 81);
        return Robolectric.buildActivity(ZhaobiaoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTenderFromTheServer() {
        ZhaobiaoDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_news_title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("某区政务中心办公家具采购", title.getText().toString());
        assertEquals("招标单位：某区机关事务管理局", ((TextView) activity.findViewById(R.id.tv_unit)).getText().toString());
    }

    @Test
    public void collectingWithoutLoginIsRefusedWithTheServersMessage() {
        ZhaobiaoDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_news_title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        activity.findViewById(R.id.tv_collect).performClick();
        // No toast exists until the server's refusal is handled, so the test waits for any toast
        // before comparing its text.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingAddsTheTenderToMyCollection() {
        TestSupport.login("13811000181");
        ZhaobiaoDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_news_title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        TestSupport.assertOnScreen(activity.findViewById(R.id.tv_collect));
        activity.findViewById(R.id.tv_collect).performClick();
        // The page finishing is the sign that the collect request succeeded.
        TestSupport.waitFor(activity::isFinishing);
        ZhaobiaoDetailActivity again = open();
        TextView collect = again.findViewById(R.id.tv_collect);
        // The new page's title is awaited so the collected state has been read before the label is
        // checked; collect was looked up earlier and refers to the same view.
        TestSupport.waitFor(() -> ((TextView) again.findViewById(R.id.tv_news_title)).getText().length() > 0);
        assertEquals("取消收藏", collect.getText().toString());
    }
}
