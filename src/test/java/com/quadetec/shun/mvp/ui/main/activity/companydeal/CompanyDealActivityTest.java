package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import static com.quadetec.shun.mvp.ui.main.DealTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: the company market lists another user's sale; "I want to buy" on it is taken, and its page then shows it in progress. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDealActivityTest {

    static void postSale(String phone, String name) {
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
        Api.getUserApiService().addCompanySell(body).blockingFirst();
    }

    static View row(RecyclerView list, String title) {
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView t = row.findViewById(R.id.tv_title);
                if (t != null && t.getText().toString().endsWith(title)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void buyingAnotherUsersSaleIsTakenAndItsPageShowsItInProgress() {
        postSale("13810220001", "芜湖甲乙建材有限公司");
        TestSupport.login("13810220002");
        CompanyDealActivity market = Robolectric.buildActivity(CompanyDealActivity.class).setup().get();
        RecyclerView list = market.findViewById(R.id.rv);
        View row = row(list, "芜湖**建材有限公司");
        assertEquals("转让", text(row, R.id.tv_deal_type));
        assertEquals("12.0", text(row, R.id.tv_price));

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
        assertEquals("芜湖甲乙建材有限公司", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
    }
}
