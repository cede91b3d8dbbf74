/*
 * Covers an order's progress screens and two screens the order list opens for an order: the
 * after-sale request and the evaluation. Each test logs in a fresh user, places an order with
 * Orders.place and advances it with Orders.moveOn before the activity is built. The screen
 * therefore loads an order already in the state the test needs. The after-sale and evaluation
 * screens take their inputs from the extras orderExtras builds. Their results are checked on the
 * server side, through Orders.stored for the order and Fixtures.rows for what the user posted.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.Fixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's latest progress and its steps, opened from its detail, and its progress percent; its after-sale request and its evaluation, opened as the order list opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsTest {

    private static Intent orderExtras(int orderId) {
        // Gives the after-sale and evaluation screens the order id, service classify and name, an
        // empty icon and the price string; the after-sale test later expects this same price back
        // as afterPrice, so the two must change together.
        return new Intent().putExtra(RouterConstants.OrderEvaluateActivity_orderId, orderId)
                .putExtra(RouterConstants.OrderEvaluateActivity_serviceClassify, "工商服务")
                .putExtra(RouterConstants.OrderEvaluateActivity_serviceName, "公司注册")
                .putExtra(RouterConstants.OrderEvaluateActivity_serviceIcon, "")
                .putExtra(RouterConstants.ApplyForAfterSaleActivity_price, "599.00");
    }

    @Test
    public void progressShowsDoneCurrentAndPendingSteps() {
        TestSupport.login("13813000801");
        int order = Orders.place(11);
        // Moved on with arguments that leave the first step done and the second in progress, as
        // the state assertions below show.
        Orders.moveOn(order, 2, 1);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra(RouterConstants.OrderInfoActivity_orderId, order)).setup().get();
        TextView latest = info.findViewById(R.id.tv_ongoing_bottom_new_schedule);
        // The latest-progress line is filled after the detail loads, so its text is waited on.
        TestSupport.waitFor(() -> latest.getText().length() > 0);
        assertEquals("最新进度：提交资料", latest.getText().toString());
        Screens.click(info.findViewById(R.id.btn_ongoing_bottom_look_schedule));
        BusinessFlowActivity flow = Screens.next(info, BusinessFlowActivity.class);
        // The step list is bound after loading, so the adapter is waited on before the four rows
        // are counted.
        TestSupport.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) flow.findViewById(R.id.rv)).getAdapter() != null);
        assertEquals(4, Screens.rows(flow.findViewById(R.id.rv)).size());
        // Only the first three of the four steps are read, enough to see one done, one current and
        // one pending step in that order.
        String[] states = new String[3];
        for (int i = 0; i < 3; i++) {
            states[i] = ((TextView) Screens.row(flow.findViewById(R.id.rv), i).findViewById(R.id.tv_state)).getText().toString();
        }
        assertEquals(Arrays.asList("已完成", "进行中", "未完成"), Arrays.asList(states));
        assertEquals("核名", ((TextView) Screens.row(flow.findViewById(R.id.rv), 0).findViewById(R.id.tv_content)).getText().toString());
        Screens.click(flow.findViewById(R.id.iv_customer_service));
        // The customer-service icon starts a dial intent, taken as the next started activity
        // recorded for the Robolectric application.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void progressPercentIsTheShareOfStepsDone() {
        TestSupport.login("13813000804");
        int order = Orders.place(11);
        // With the four steps the flow screen lists for this service, 75% matches three of them
        // done; the label and the ProgressBar value must both show that number.
        Orders.moveOn(order, 2, 3);
        BusinessProgressActivity progress = Robolectric.buildActivity(BusinessProgressActivity.class,
                new Intent().putExtra(RouterConstants.BusinessProgressActivity_orderId, order)).setup().get();
        TextView percent = progress.findViewById(R.id.tv_pb_progress);
        TestSupport.waitFor(() -> percent.getText().length() > 0);
        assertEquals("75%", percent.getText().toString());
        assertEquals(75, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void afterSaleNeedsACauseAndPutsTheOrderIntoAfterSale() {
        TestSupport.login("13813000802");
        int order = Orders.place(11);
        Orders.moveOn(order, 3, 4);
        // Built directly with orderExtras, the same extras the order list passes.
        ApplyForAfterSaleActivity apply = Robolectric.buildActivity(ApplyForAfterSaleActivity.class, orderExtras(order)).setup().get();
        TestSupport.assertOnScreen(apply.findViewById(R.id.btn_commit));
        Screens.click(apply.findViewById(R.id.btn_commit));
        // Submitting before a cause is picked is refused with a toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        Screens.click(apply.findViewById(R.id.tv_refund_cause));
        // Row 1 of the cause popup is picked and confirmed with its ok button; the test only needs
        // the cause field to be non-empty afterwards.
        Screens.click(Screens.row(Screens.popup(apply, R.id.recyclerView), 1));
        Screens.click(Screens.popup(apply, R.id.btn_ok));
        assertTrue(((TextView) apply.findViewById(R.id.tv_refund_cause)).getText().length() > 0);
        ((EditText) apply.findViewById(R.id.et_content)).setText("材料准备不全，暂不办理");
        Screens.click(apply.findViewById(R.id.btn_commit));
        TestSupport.waitFor(apply::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        // The stored order is read once and holds the after-sale state together with the price
        // passed in the extras.
        JSONObject stored = Orders.stored(order);
        assertEquals(6, stored.getIntValue("status"));
        assertEquals(2, stored.getIntValue("afterType"));
        assertEquals("599.00", stored.getString("afterPrice"));
    }

    @Test
    public void evaluationSendsScoreTagsAndPhoto() {
        long uid = TestSupport.login("13813000803").getUser().getId();
        int order = Orders.place(11);
        Orders.moveOn(order, 3, 4);
        OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, orderExtras(order)).setup().get();
        ((EditText) evaluate.findViewById(R.id.et_evaluate_content)).setText("好");
        // A one-character text is refused, because the content must be at least two characters.
        Screens.click(evaluate.findViewById(R.id.btn_commit));
        assertEquals("评价内容至少为2个字符", ShadowToast.getTextOfLatestToast());
        // Taps the second child of the tag flow layout; the tags string asserted below is the one
        // expected after this single tap.
        Screens.click(((ViewGroup) evaluate.findViewById(R.id.flow)).getChildAt(1));
        // The first photo cell opens the picker, and Screens.pickPhoto answers it, so one image
        // goes out with the evaluation.
        Screens.click(Screens.row(evaluate.findViewById(R.id.rv_photos), 0));
        Screens.pickPhoto("order");
        ((EditText) evaluate.findViewById(R.id.et_evaluate_content)).setText("办事很快，推荐");
        Screens.click(evaluate.findViewById(R.id.btn_commit));
        TestSupport.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Evaluations the test server holds for this user are read back by user id, and exactly
        // one is expected.
        List<JSONObject> sent = Fixtures.rows(TestSupport.server(), "evaluations", uid);
        assertEquals(1, sent.size());
        assertEquals("办事很快，推荐", sent.get(0).getString("content"));
        // No score is touched in this test, so the 5 checked here is what the screen sends by
        // default.
        assertEquals(5, sent.get(0).getIntValue("totalScore"));
        assertEquals("[\"服务态度好\",\"沟通及时\"]", sent.get(0).getString("tags"));
        assertEquals(1, sent.get(0).getJSONArray("images").size());
        // Saving the evaluation also marks the order with a non-empty evaluated value.
        assertFalse(Orders.stored(order).getString("evaluated").isEmpty());
    }

    @Test
    public void anEmptyEvaluationIsPostedAsTheDefaultPraise() {
        long uid = TestSupport.login("13813000805").getUser().getId();
        int order = Orders.place(11);
        Orders.moveOn(order, 3, 4);
        OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, orderExtras(order)).setup().get();
        // Unlike the one-character text above, an empty text is accepted, and the content is
        // replaced by the default-praise sentence checked below.
        Screens.click(evaluate.findViewById(R.id.btn_commit));
        TestSupport.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = Fixtures.rows(TestSupport.server(), "evaluations", uid);
        assertEquals(1, sent.size());
        assertEquals("您没有填写内容，默认好评", sent.get(0).getString("content"));
    }
}
