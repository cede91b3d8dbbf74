/*
 * Tests the ecosystem tab by hosting a new CompanyEcosystemFragment in a bare AppCompatActivity
 * and waiting for its shop list to fill. The tender and shop lists are read straight from their
 * BaseQuickAdapter data. Each row's toString is parsed as JSON so any field can be read by name.
 * The tests cover the guest lists and opening a shop, the industry filter popup, a logged-in shop
 * owner's matching tenders, and the message button's login check.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.im.ChatListActivity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ecosystem tab's tenders and shops with their filter; its message button. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEcosystemFragmentTest {

    /**
     * Set by open and read by the list helpers, so every test calls open before using them.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // The server is touched before any screen loads, and clearing UserModel makes each test
        // start logged out.
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /** The tab as MainActivity shows it: a new fragment in the main screen, loaded when resumed. */
    private CompanyEcosystemFragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The bare activity gets the app theme before the fragment inflates its views into it.
        activity.setTheme(R.style.AppTheme);
        CompanyEcosystemFragment fragment = new CompanyEcosystemFragment();
        // commitNow attaches the fragment synchronously, so its views exist when the wait below
        // starts polling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.waitFor(() -> !rows(R.id.rv_shop).isEmpty());
        return fragment;
    }

    private List<?> rows(int list) {
        RecyclerView rv = activity.findViewById(list);
        // A list not yet inflated yields an empty list, so waits keep polling instead of failing
        // on null.
        return rv == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private List<String> field(int list, String name) {
        List<String> out = new java.util.ArrayList<>();
        for (Object row : rows(list)) {
            // Rows are expected to print as JSON; a row whose toString is not JSON would make the
            // parse fail.
            out.add(JSONObject.parseObject(row.toString()).getString(name));
        }
        return out;
    }

    @Test
    public void showsTendersAndShopsAndOpensAShop() {
        open();
        assertEquals(2, rows(R.id.rv_zhaobiao).size());
        // The shop is found by name instead of by a fixed position, and the opened intent must
        // carry its id 91.
        int at = field(R.id.rv_shop, "name").indexOf("合肥启明软件有限公司");
        assertTrue(at >= 0);

        RecyclerView shops = activity.findViewById(R.id.rv_shop);
        shops.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(91, next.getIntExtra(RouterConstants.ShopDetailActivityId, -1));
    }

    @Test
    public void industryFilterKeepsOnlyShopsOfThatIndustry() {
        open();
        activity.findViewById(R.id.iv_filtrate).performClick();
        // An always-true condition makes waitFor return after pending main-thread work runs,
        // giving the filter popup time to appear.
        TestSupport.waitFor(() -> true);
        View decor = activity.getWindow().getDecorView();
        // The popup lives outside the fragment, so its views are looked up from the window's decor
        // view.
        RecyclerView groups = decor.findViewById(R.id.rv_content);
        // label 4 of the industry group is 农、林、牧、渔业 (industry id 5)
        ViewGroup industries = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_flow);
        industries.getChildAt(4).performClick();
        TestSupport.assertOnScreen(decor.findViewById(R.id.tv_ok));
        decor.findViewById(R.id.tv_ok).performClick();

        // The filter is known to have applied once the non-farming shop is gone from the list.
        TestSupport.waitFor(() -> !field(R.id.rv_shop, "name").contains("合肥启明软件有限公司"));
        assertTrue(field(R.id.rv_shop, "name").contains("安徽禾丰农业发展有限公司"));
        // Each remaining shop's aboutList is parsed as an integer array and must include industry
        // 5.
        for (String about : field(R.id.rv_shop, "aboutList")) {
            assertTrue(about, JSONObject.parseArray(about, Integer.class).contains(5));
        }
    }

    @Test
    public void aShopOwnerSeesTheTendersOfTheShopsIndustries() {
        TestSupport.login("13811000201");
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "生态测试企业");
        // companyNext supplies the company id the new shop is created under.
        params.put("companyId", Api.getUserApiService().companyNext(params).blockingFirst().getData().getCompanyId());
        params.put("type", 10);
        // The shop is tied only to industry 10, and the tender list should then narrow to the
        // single tender titled "产业园物业服务招标".
        params.put("aboutList", Collections.singletonList(10));
        params.put("business", "物业管理");
        Api.getUserApiService().addShop(params).blockingFirst();

        open();
        // Polled until exactly one tender remains, since the list fills asynchronously after the
        // tab opens.
        TestSupport.waitFor(() -> rows(R.id.rv_zhaobiao).size() == 1);
        assertEquals("产业园物业服务招标", field(R.id.rv_zhaobiao, "title").get(0));
    }

    @Test
    public void messagesNeedALoginThenOpenTheChatList() {
        open();
        activity.findViewById(R.id.iv_msg).performClick();
        // As a guest, the message icon starts LoginActivity instead of the chat list.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login happens with the tab already open, so the same fragment is clicked again
        // without being rebuilt.
        TestSupport.login("13811000202");
        TestSupport.waitFor(() -> true); // ButterKnife takes one click a frame
        activity.findViewById(R.id.iv_msg).performClick();
        assertEquals(ChatListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
