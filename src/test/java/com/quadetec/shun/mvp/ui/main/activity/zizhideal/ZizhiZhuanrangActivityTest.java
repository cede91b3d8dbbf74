/*
 * Drives the qualification-sale form end to end. Each test logs in, fills the name, type wheel and
 * validity fields, picks a photo, and submits with the add button, then waits for the success
 * toast. The first test then builds the same activity again as the record list. It follows the
 * first row into ZizhiZhuanrangDetailActivity using the intent the row started, checks that the
 * banner image URL points at the test server's files path, and closes the sale from the row. The
 * second test checks that the picked photo survives the form being stopped and restarted before it
 * is submitted.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.zhpan.bannerview.BannerViewPager;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post a qualification for sale with a photo (uploaded to the stand-in's upload host), see it in my records and on its page, close it. */
@RunWith(RobolectricTestRunner.class)
public class ZizhiZhuanrangActivityTest {

    @Test
    public void saleWithPhotoIsPostedShownWithItsPhotoAndClosed() {
        // Logging in before the form is built ties the post, and the record list read later, to
        // this account.
        TestSupport.login("13810260001");
        ZizhiZhuanrangActivity form = Robolectric.buildActivity(ZizhiZhuanrangActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("市政公用工程施工总承包");
        click(form.findViewById(R.id.rl_zizhi_type));
        // The wheel's default choice is accepted as-is; later the row is expected to show "不分等级"
        // as its grade.
        confirmWheel();
        ((EditText) form.findViewById(R.id.et_deadline)).setText("5");
        ((EditText) form.findViewById(R.id.et_price)).setText("60");
        RecyclerView photos = form.findViewById(R.id.rv_photos);
        pickPhoto(photos);
        // The adapter reaching two items is the sign that the picked photo was added, so
        // submitting before this could post without it.
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post finishes the form.
        assertTrue(form.isFinishing());

        // A second instance of the same activity, built after the first one finished, is where the
        // posted sale is looked up.
        ZizhiZhuanrangActivity records = Robolectric.buildActivity(ZizhiZhuanrangActivity.class).setup().get();
        RecyclerView list = rows(records.findViewById(R.id.rv_content), 1);
        assertEquals("不分等级", text(list.getChildAt(0), R.id.tv_grade));
        click(list.getChildAt(0));
        // Robolectric records started activities without launching them, so the detail page is
        // built by hand from the captured intent.
        Intent intent = shadowOf(records).getNextStartedActivity();
        ZizhiZhuanrangDetailActivity page = Robolectric.buildActivity(ZizhiZhuanrangDetailActivity.class, intent).setup().get();
        BannerViewPager<ZizhiZhuanrangImageBean> banner = page.findViewById(R.id.banner_view_top);
        TestSupport.waitFor(() -> banner.getData().size() > 0);
        String url = banner.getData().get(0).getUrl();
        // The URL doubles as the failure message, and the prefix shows the photo was stored under
        // the test server's files path.
        assertTrue(url, url.startsWith(TestSupport.server().url() + "files/"));

        // Closing from the row changes its status asynchronously, so "已完成" is awaited rather than
        // asserted at once.
        click(list.getChildAt(0).findViewById(R.id.tv_over));
        TestSupport.waitFor(() -> "已完成".equals(text(list.getChildAt(0), R.id.tv_deal_type)));
    }

    @Test
    public void photoIsKeptAfterComingBackFromThePreview() {
        // The user id is kept so the stored sale rows can be read straight from the server at the
        // end.
        long me = TestSupport.login("13810260002").getUser().getId();
        ActivityController<ZizhiZhuanrangActivity> controller = Robolectric.buildActivity(ZizhiZhuanrangActivity.class).setup();
        ZizhiZhuanrangActivity form = controller.get();
        ((EditText) form.findViewById(R.id.et_name)).setText("市政公用工程施工总承包");
        click(form.findViewById(R.id.rl_zizhi_type));
        confirmWheel();
        ((EditText) form.findViewById(R.id.et_deadline)).setText("5");
        RecyclerView photos = form.findViewById(R.id.rv_photos);
        pickPhoto(photos);
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        // The photo preview covers the form and the user comes back to it.
        controller.pause().stop().restart().start().resume();
        click(form.findViewById(R.id.cv_add));
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the stored row instead of the screen shows that exactly one image reached the
        // server after the restart.
        assertEquals(1, Fixtures.rows(TestSupport.server(), "dealQualificationSell", me).get(0).getJSONArray("images").size());
    }
}
