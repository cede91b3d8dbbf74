/*
 * Drives the notice screens under Robolectric against the server from TestSupport, seeding data
 * with Fixtures. Each test logs in with its own phone number, and the server rows it checks are
 * looked up by that user's id. The notice rows are read back through the rows helper. Every
 * asynchronous step is awaited with TestSupport.waitFor before anything is asserted. The last test
 * opens the custom notice screen first from a view intent and then with no intent at all.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notice list, confirming a manager's visit from its notice, reading all, a custom notice. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNotificationActivityTest {

    /**
     * The cast is unchecked because Screens.rows returns the adapter data without its element
     * type, and callers rely on the notice list holding ListBean rows.
     */
    @SuppressWarnings("unchecked")
    private static List<GetNoticeListResponse.ListBean> rows(MessagesNotificationActivity a) {
        return (List<GetNoticeListResponse.ListBean>) Screens.rows(a.findViewById(R.id.rv_content));
    }

    @Test
    public void aVisitNoticeIsReadAndTheVisitConfirmed() {
        long uid = TestSupport.login("13813000501").getUser().getId();
        long visit = Fixtures.visit(TestSupport.server(), uid);
        MessagesNotificationActivity messages = Robolectric.buildActivity(MessagesNotificationActivity.class).setup().get();
        // Two notices are expected once the visit is seeded. The visit row is then picked by the
        // word in its link, so the test does not depend on list order.
        TestSupport.waitFor(() -> rows(messages).size() == 2);
        int at = rows(messages).get(0).getLink().contains("visit") ? 0 : 1;
        assertEquals("客户经理拜访", rows(messages).get(at).getTitle());

        // Tapping the detail button of the visit row marks it read and opens the confirmation
        // popup, which the readFlag and popup title checks below confirm.
        Screens.click(Screens.row(messages.findViewById(R.id.rv_content), at).findViewById(R.id.tv_look_detail));
        TestSupport.waitFor(() -> Screens.popup(messages, R.id.tv_confirm) != null);
        assertEquals(1, rows(messages).get(at).getReadFlag());
        assertEquals("拜访确认", ((TextView) Screens.popup(messages, R.id.tv_title)).getText().toString());
        Screens.click(Screens.popup(messages, R.id.tv_confirm));
        TestSupport.waitFor(() -> "拜访已确认".equals(ShadowToast.getTextOfLatestToast()));
        // The visit state stored on the server changes only if the confirm tap reached it, so this
        // checks the request itself and not just the toast.
        assertEquals(1, Fixtures.visitState(TestSupport.server(), visit));
    }

    @Test
    public void readAllMarksEveryNoticeRead() {
        long uid = TestSupport.login("13813000502").getUser().getId();
        Fixtures.visit(TestSupport.server(), uid);
        MessagesNotificationActivity messages = Robolectric.buildActivity(MessagesNotificationActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(messages).size() == 2);
        // The bottom clear control marks all notices read at once. Its success toast is awaited
        // before the server's notices table is read back for this user.
        Screens.click(messages.findViewById(R.id.ll_bottom_clear));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        for (JSONObject notice : Fixtures.rows(TestSupport.server(), "notices", uid)) {
            assertEquals(1, notice.getIntValue("readFlag"));
        }
    }

    @Test
    public void aCustomNotificationOpensFromItsLink() {
        // The deep link carries the notice id in its query. The screen loads that notice and fills
        // the title asynchronously, hence the wait on a non-empty title.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quadetec://shun/notification?id=131"));
        CustomNotificationActivity notice = Robolectric.buildActivity(CustomNotificationActivity.class, link).setup().get();
        TextView title = notice.findViewById(R.id.tv_news_title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("年报申报提醒", title.getText().toString());
        assertEquals("作者名称：王经理", ((TextView) notice.findViewById(R.id.tv_author)).getText().toString());
        // The state view is gone once the content has loaded.
        assertEquals(View.GONE, notice.findViewById(R.id.stateView).getVisibility());

        // Built with no intent, the screen has no id, so it shows its missing-parameter toast and
        // finishes straight away. No wait is needed before asserting.
        CustomNotificationActivity none = Robolectric.buildActivity(CustomNotificationActivity.class).setup().get();
        assertEquals("参数缺失", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
