/*
 * Robolectric tests on the company market list and the sale detail page. postSale logs in as the
 * given phone, posts a company sale through the API and returns its new id; id wraps an id in a
 * request body for the close and buy calls. The tests then log in as another user, build the
 * market and check how each row renders for answered, closed, own and open sales. Buying an open
 * sale from its row must show a success popup, and its page must read as in progress.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.quadetec.shun.mvp.ui.main.DealTestSupport.click;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.row;
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The company market lists another user's sale; "I want to buy" on it is taken, and its page then shows it in progress. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDealActivityTest {

    /**
     * Login happens inside, so afterwards the session belongs to this phone. The response data is
     * written to JSON text and parsed back so the id can be read with getIntValue, whatever object
     * type getData returns.
     */
    static int postSale(String phone, String name) {
        TestSupport.login(phone);
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", 1);
        body.put("taxType", 2);
        body.put("capital", "100");
        body.put("establishment", 1514764800000L);
        body.put("industry", 3);
        body.put("addr", "蜀山");
        body.put("name", name);
        body.put("price", "12");
        return JSON.parseObject(JSON.toJSONString(Api.getUserApiService().addCompanySell(body).blockingFirst().getData())).getIntValue("id");
    }

    private static HashMap<String, Object> id(int id) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", id);
        return body;
    }

    /** A sale I answered shows as answered, a closed one as closed, and my own carries my label and no button. */
    @Test
    public void answeredClosedAndOwnSalesAreMarked() {
        int answered = postSale("13810220003", "宿州丙丁农业有限公司");
        int closed = postSale("13810220003", "宿州戊己物流有限公司");
        // The close runs as the poster, who is still logged in from postSale.
        Api.getUserApiService().overMySell(id(closed)).blockingFirst();
        TestSupport.login("13810220004");
        // The second user answers only the first sale, leaving the other closed and unanswered.
        Api.getUserApiService().dealBuy(id(answered)).blockingFirst();

        RecyclerView list = Robolectric.buildActivity(CompanyDealActivity.class).setup().get().findViewById(R.id.rv);
        // Market rows mask part of the company name, so rows are found by the masked form.
        View row = row(list, "宿州**农业有限公司");
        assertEquals(View.GONE, row.findViewById(R.id.tv_operate).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_operate_no).getVisibility());
        row = row(list, "宿州**物流有限公司");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_operate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_operate_no).getVisibility());

        // Logged back in as the poster, the answered sale now renders as my own.
        TestSupport.login("13810220003");
        list = Robolectric.buildActivity(CompanyDealActivity.class).setup().get().findViewById(R.id.rv);
        row = row(list, "宿州**农业有限公司");
        assertEquals(View.VISIBLE, row.findViewById(R.id.cl).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_operate).getVisibility());
    }

    @Test
    public void buyingAnotherUsersSaleIsTakenAndItsPageShowsItInProgress() {
        postSale("13810220001", "芜湖甲乙建材有限公司");
        TestSupport.login("13810220002");
        CompanyDealActivity market = Robolectric.buildActivity(CompanyDealActivity.class).setup().get();
        RecyclerView list = market.findViewById(R.id.rv);
        View row = row(list, "芜湖**建材有限公司");
        assertEquals("转让", text(row, R.id.tv_deal_type));
        // The posted price 12 shows as 12.0.
        assertEquals("12.0", text(row, R.id.tv_price));

        // Tapping the row's operate button sends the buy without opening the page.
        click(row.findViewById(R.id.tv_operate));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("供应信息提交成功!", ((TextView) popup.getContentView().findViewById(R.id.tv_type)).getText().toString());

        click(row);
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(ZhuanrangDetailActivity.class.getName(), intent.getComponent().getClassName());
        ZhuanrangDetailActivity page = Robolectric.buildActivity(ZhuanrangDetailActivity.class, intent).setup().get();
        TextView state = page.findViewById(R.id.tv_deal_type);
        TestSupport.waitFor(() -> state.getText().length() > 0);
        assertEquals("进行中", state.getText().toString());
        // Unlike the market row, the detail page shows the full company name.
        assertEquals("芜湖甲乙建材有限公司", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
    }
}
