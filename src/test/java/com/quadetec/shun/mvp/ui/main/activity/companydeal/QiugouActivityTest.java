/*
 * A Robolectric test of the company purchase request form. An empty submit is rejected, a filled
 * one is posted, and the same activity, after a lifecycle cycle through its controller, lists the
 * request in my records. The edit activity is built from the intent the list started; it saves a
 * new price and finishes. A second cycle reloads the list, and closing the request marks it
 * finished.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.rows;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Post a company purchase request, edit it from my records and close it. */
@RunWith(RobolectricTestRunner.class)
public class QiugouActivityTest {

    @Test
    public void postedRequestCanBeEditedAndClosed() {
        TestSupport.login("13810240001");
        ActivityController<QiugouActivity> controller = Robolectric.buildActivity(QiugouActivity.class).setup();
        QiugouActivity activity = controller.get();
        click(activity.findViewById(R.id.cv_add));
        // Nothing is filled in, so the content check is the one that fires.
        assertEquals("请描述求购的公司要求", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("求购一家带进出口权的公司");
        ((EditText) activity.findViewById(R.id.et_price)).setText("20");
        click(activity.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // This form activity also holds my records, so cycling its own lifecycle makes it fetch
        // the new request.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = rows(activity.findViewById(R.id.rv_content), 1);
        // The title carries a fixed run of full-width and plain spaces before the content, so the
        // expected text includes them.
        assertEquals("　 　 　求购一家带进出口权的公司", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("20.0", text(list.getChildAt(0), R.id.tv_price));

        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QiugouEditActivity edit = Robolectric.buildActivity(QiugouEditActivity.class, intent).setup().get();
        EditText content = edit.findViewById(R.id.et_content);
        TestSupport.waitFor(() -> content.getText().length() > 0);
        ((EditText) edit.findViewById(R.id.et_price)).setText("25");
        TestSupport.assertOnScreen(edit.findViewById(R.id.cv_add));
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);

        controller.pause().stop().restart().start().resume();
        // The saved price 25 shows as 25.0 once the second cycle reloads the list.
        TestSupport.waitFor(() -> "25.0".equals(text(list.getChildAt(0), R.id.tv_price)));
        click(list.getChildAt(0).findViewById(R.id.tv_over));
        TestSupport.waitFor(() -> "已完成".equals(text(list.getChildAt(0), R.id.tv_deal_type)));
        // A finished row hides its operation bar.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_operate).getVisibility());
    }
}
