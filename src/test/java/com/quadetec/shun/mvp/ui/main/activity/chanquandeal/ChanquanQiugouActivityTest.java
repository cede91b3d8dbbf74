/*
 * A Robolectric test that walks a trademark purchase request through its form: validation,
 * posting, listing in my records, editing on a separate page, and closing. The form activity is
 * built a second time to show the records list. The controller of that second instance is cycled
 * from pause back to resume, so the list loads again after the edit page finishes. Rows are looked
 * up again with getChildAt after each reload rather than kept.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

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
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.confirmWheel;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.rows;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A trademark purchase request needs a class; once posted it is edited in place from my records and closed. */
@RunWith(RobolectricTestRunner.class)
public class ChanquanQiugouActivityTest {

    @Test
    public void requestNeedsAClassAndIsEditedInPlaceAndClosed() {
        TestSupport.login("13810300001");
        ChanquanQiugouActivity form = Robolectric.buildActivity(ChanquanQiugouActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("求购第九类电子产品商标");
        // This first submit has content but no class chosen, so the form refuses with the class
        // prompt toast.
        click(form.findViewById(R.id.cv_add));
        assertEquals("请选择商标类别：", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rl_type));
        // confirmWheel accepts the picker's current choice, and the test does not depend on which
        // class that is.
        confirmWheel();
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<ChanquanQiugouActivity> controller = Robolectric.buildActivity(ChanquanQiugouActivity.class).setup();
        RecyclerView list = rows(controller.get().findViewById(R.id.rv_content), 1);
        // No price was entered, so the row shows the negotiable label instead of a number.
        assertEquals("面议", text(list.getChildAt(0), R.id.tv_price));

        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        ChanquanQiugouEditActivity edit = Robolectric.buildActivity(ChanquanQiugouEditActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        EditText content = edit.findViewById(R.id.et_content);
        TestSupport.waitFor(() -> content.getText().length() > 0);
        ((EditText) edit.findViewById(R.id.et_price)).setText("6");
        TestSupport.assertOnScreen(edit.findViewById(R.id.cv_add));
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);

        // Cycling the lifecycle is what makes the list fetch again, after which the edited price 6
        // reads 6.0.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> "6.0".equals(text(list.getChildAt(0), R.id.tv_price)));
        rows(list, 1);
        // Closing marks the request done, and a finished row hides its operation bar.
        click(list.getChildAt(0).findViewById(R.id.tv_over));
        TestSupport.waitFor(() -> "已完成".equals(text(list.getChildAt(0), R.id.tv_deal_type)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_operate).getVisibility());
    }
}
