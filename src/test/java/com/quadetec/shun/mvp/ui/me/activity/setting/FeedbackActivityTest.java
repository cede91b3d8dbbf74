/*
 * Submits feedback from the settings screen with text and one picked screenshot, then reads the
 * test server's feedback rows for the user back through Fixtures.rows. The second test builds the
 * feedback screen directly and submits it empty.
 */
package com.quadetec.shun.mvp.ui.me.activity.setting;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback with a screenshot reaches the server with the uploaded image; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackWithAScreenshotIsSubmitted() {
        long uid = TestSupport.login("13813000401").getUser().getId();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(setting.findViewById(R.id.rl_feedback));
        // The feedback screen is reached by tapping its settings row, not built directly.
        FeedbackActivity feedback = Screens.next(setting, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("订单页面加载很慢");
        // The first cell of the photo grid opens the picker, which Screens.pickPhoto answers with
        // one image.
        Screens.click(Screens.row(feedback.findViewById(R.id.rv_photos), 0));
        Screens.pickPhoto("screenshot");
        Screens.click(feedback.findViewById(R.id.btn_submit));
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Rows are looked up by the logged-in user's id, so only this test's submission is
        // counted.
        List<JSONObject> sent = Fixtures.rows(TestSupport.server(), "feedback", uid);
        assertEquals(1, sent.size());
        assertEquals("订单页面加载很慢", sent.get(0).getString("desc"));
        assertEquals(1, sent.get(0).getJSONArray("images").size());
        // The image is sent as the address the upload returned, which begins with the test
        // server's URL.
        assertTrue(sent.get(0).getJSONArray("images").getString(0).startsWith(TestSupport.server().url()));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        TestSupport.login("13813000402");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Screens.click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
