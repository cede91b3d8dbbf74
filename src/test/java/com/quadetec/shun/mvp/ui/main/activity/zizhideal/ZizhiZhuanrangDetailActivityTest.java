/*
 * Checks the qualification sale detail page. A sale is created through the user API, then the page
 * is opened by intent as its owner and as another user to compare the bottom buy bar. The price,
 * unit, grade and validity shown to the other user are asserted. A separate test opens the page
 * with an empty intent and expects it to close.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The qualification sale page: price in 万元 from 10000 up, grade, validity in years; the buy bar only on others' published sales. */
@RunWith(RobolectricTestRunner.class)
public class ZizhiZhuanrangDetailActivityTest {

    /**
     * Builds the page with the extras it reads and waits until the deal status text is filled,
     * since that fills asynchronously. It returns the decor view so ids are found anywhere in the
     * window.
     */
    private static View open(int id, int state, int myself) {
        Intent intent = new Intent().putExtra("id", id).putExtra("state", state).putExtra("myself", myself).putExtra("dealState", 0);
        View page = Robolectric.buildActivity(ZizhiZhuanrangDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        TestSupport.waitFor(() -> text(page, R.id.tv_deal_type).length() > 0);
        return page;
    }

    @Test
    public void showsPriceGradeAndValidityAndTheBuyBarOnlyToOthers() {
        TestSupport.login("13810250011");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "消防设施工程专业承包");
        body.put("grade", 1);
        body.put("valid", "5");
        body.put("price", "123456");
        // The response data has no fixed type here, so it is round-tripped through JSON to read
        // the new sale's id.
        int id = JSON.parseObject(JSON.toJSONString(Api.getUserApiService().zizhiZhuanrangAdd(body).blockingFirst().getData())).getIntValue("id");

        View own = open(id, 1, 1);
        assertEquals(View.GONE, own.findViewById(R.id.cv_bottom).getVisibility());
        TestSupport.login("13810250012");
        // The same sale opened with myself set to 0 by a second account is the case where the buy
        // bar must show.
        View page = open(id, 1, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv_bottom).getVisibility());
        assertEquals("已发布", text(page, R.id.tv_deal_type));
        // The stored price 123456 divided by 10000 is 12.3456, shown rounded to two places as
        // "12.35".
        assertEquals("12.35", text(page, R.id.tv_price));
        assertEquals("万元", text(page, R.id.tv_price_unit));
        assertEquals("一级资质", text(page, R.id.tv_zizhi_type));
        assertEquals("5年", text(page, R.id.tv_deadline));
    }

    @Test
    public void withoutAnIdThePageCloses() {
        // An intent with no extras at all, so no id reaches the page.
        ZizhiZhuanrangDetailActivity page = Robolectric.buildActivity(ZizhiZhuanrangDetailActivity.class, new Intent()).setup().get();
        assertEquals("参数缺失", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
