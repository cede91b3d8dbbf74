/*
 * A Robolectric test of the qualification purchase request form: it refuses a request without a
 * grade, posts one once a grade is picked, and lists it in my records on a second instance of the
 * form. The edit activity, built from the intent the row starts, renames the request and finishes.
 * That second instance's lifecycle is then cycled to reload the list, and deleting the request
 * leaves it empty.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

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

/** A qualification purchase request needs a grade; once posted it is edited from my records and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ZizhiQiugouActivityTest {

    @Test
    public void requestNeedsAGradeAndIsEditedAndDeleted() {
        TestSupport.login("13810270001");
        ZizhiQiugouActivity form = Robolectric.buildActivity(ZizhiQiugouActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("水利水电工程施工总承包");
        click(form.findViewById(R.id.cv_add));
        // A name alone is not enough; the grade is the field the form checks next.
        assertEquals("请选择资质等级", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rl_zizhi_type));
        // The wheel's current choice is taken, and the row later reads it as no specific grade.
        confirmWheel();
        ((EditText) form.findViewById(R.id.et_price)).setText("15");
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<ZizhiQiugouActivity> controller = Robolectric.buildActivity(ZizhiQiugouActivity.class).setup();
        RecyclerView list = rows(controller.get().findViewById(R.id.rv_content), 1);
        assertEquals("不分等级", text(list.getChildAt(0), R.id.tv_grade));

        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        ZizhiQiugouEditActivity edit = Robolectric.buildActivity(ZizhiQiugouEditActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        name.setText("水利水电工程施工总承包二级");
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);

        controller.pause().stop().restart().start().resume();
        // The renamed title appears after the reload, with the same fixed space prefix as other
        // deal rows.
        TestSupport.waitFor(() -> "　 　 　水利水电工程施工总承包二级".equals(text(list.getChildAt(0), R.id.tv_title)));
        click(list.getChildAt(0).findViewById(R.id.tv_del));
        // Deleting the only request leaves my records with no rows.
        rows(list, 0);
    }
}
