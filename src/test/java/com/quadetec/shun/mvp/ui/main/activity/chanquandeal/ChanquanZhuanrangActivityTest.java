package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Fixtures;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.confirmWheel;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.pickPhoto;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.rows;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A copyright (no holder asked) is posted for sale with a photo, repriced from my records and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ChanquanZhuanrangActivityTest {

    @Test
    public void copyrightSaleIsPostedRepricedAndDeleted() {
        TestSupport.login("13810290001");
        ChanquanZhuanrangActivity form = Robolectric.buildActivity(ChanquanZhuanrangActivity.class).setup().get();
        click(form.findViewById(R.id.tv_banquan));
        ((EditText) form.findViewById(R.id.et_name)).setText("城市夜景摄影集");
        click(form.findViewById(R.id.cv_add));
        // With only a name filled in, the number is the next field checked, so the toast asks for
        // it.
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_no)).setText("国作登字-2020-F-00001234");
        click(form.findViewById(R.id.rl_type));
        confirmWheel();
        ((EditText) form.findViewById(R.id.et_price)).setText("3");
        RecyclerView photos = form.findViewById(R.id.rv_photos);
        pickPhoto(photos);
        // The test expects two adapter items once the single photo is in, and waits for that
        // before posting so the sale goes out with the photo.
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<ChanquanZhuanrangActivity> controller = Robolectric.buildActivity(ChanquanZhuanrangActivity.class).setup();
        RecyclerView list = rows(controller.get().findViewById(R.id.rv_content), 1);
        assertEquals("戏剧作品", text(list.getChildAt(0), R.id.tv_type));

        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        ChanquanZhuanrangEditActivity edit = Robolectric.buildActivity(ChanquanZhuanrangEditActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        EditText price = edit.findViewById(R.id.et_price);
        TestSupport.waitFor(() -> price.getText().length() > 0);
        price.setText("4");
        ((EditText) edit.findViewById(R.id.et_no)).setText("国作登字-2020-F-00001234");
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);

        controller.pause().stop().restart().start().resume();
        // The new price 4 shows as 4.0 only after the lifecycle cycle reloads the list.
        TestSupport.waitFor(() -> "4.0".equals(text(list.getChildAt(0), R.id.tv_price)));
        click(list.getChildAt(0).findViewById(R.id.tv_del));
        // Deleting the only sale leaves my records with no rows.
        rows(list, 0);
    }

    @Test
    public void editingATrademarkSaleShowsItsNumberAndSendsTheNewApplicant() {
        // The user id is kept to read this user's stored rows from the fixture server at the end.
        long me = TestSupport.login("13810290002").getUser().getId();
        ChanquanZhuanrangActivity form = Robolectric.buildActivity(ChanquanZhuanrangActivity.class).setup().get();
        click(form.findViewById(R.id.tv_shangbiao));
        ((EditText) form.findViewById(R.id.et_name)).setText("启明");
        ((EditText) form.findViewById(R.id.et_no)).setText("12345678");
        ((EditText) form.findViewById(R.id.et_person)).setText("合肥启明软件有限公司");
        click(form.findViewById(R.id.rl_type));
        confirmWheel();
        ((EditText) form.findViewById(R.id.et_price)).setText("2");
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<ChanquanZhuanrangActivity> controller = Robolectric.buildActivity(ChanquanZhuanrangActivity.class).setup();
        RecyclerView list = rows(controller.get().findViewById(R.id.rv_content), 1);
        click(list.getChildAt(0).findViewById(R.id.tv_edit));
        ChanquanZhuanrangEditActivity edit = Robolectric.buildActivity(ChanquanZhuanrangEditActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        EditText person = edit.findViewById(R.id.et_person);
        TestSupport.waitFor(() -> person.getText().length() > 0);
        // The edit page must come back with the number saved at posting.
        assertEquals("12345678", ((EditText) edit.findViewById(R.id.et_no)).getText().toString());
        person.setText("合肥启明科技有限公司");
        click(edit.findViewById(R.id.cv_add));
        TestSupport.waitFor(edit::isFinishing);

        // Only one sale was posted for this user, so index 0 is that sale.
        JSONObject sale = Fixtures.rows(TestSupport.server(), "dealKnowledgeSell", me).get(0);
        assertEquals("12345678", sale.getString("numbers"));
        assertEquals("合肥启明科技有限公司", sale.getString("applyPeople"));
    }
}
