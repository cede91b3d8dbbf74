/*
 * Tests the shop form CreateShopActivity2 against the test server. company prepares data through
 * API calls instead of screens: it logs in, creates a company, optionally adds a shop with a fixed
 * type and about list, and returns the first row of the company list. intent then passes that row
 * to the form with its company and edit extras. Results are read back through getCompanyList for
 * the shop id and through shop for the shop's fields. choose drives the industry popups by tapping
 * a field, a row and the popup's bottom button.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Creating a shop for a certified company from the company list, and editing or deleting an existing shop. */
@RunWith(RobolectricTestRunner.class)
public class CreateShopTest {

    /** Logs a new user in, adds a company (with a shop when business is given) and returns it as the company list shows it. */
    private static GetCompanyListResponse.ListBean company(String phone, String business) {
        TestSupport.login(phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "店铺测试企业" + phone);
        // The new company's id is needed for the shop request, so creation is awaited with
        // blockingFirst.
        int companyId = Api.getUserApiService().companyNext(params).blockingFirst().getData().getCompanyId();
        if (business != null) {
            params = new HashMap<>();
            params.put("companyId", companyId);
            // type and the single about entry are both 8, the value the edit test later expects to
            // keep in aboutList.
            params.put("type", 8);
            params.put("aboutList", Collections.singletonList(8));
            params.put("business", business);
            Api.getUserApiService().addShop(params).blockingFirst();
        }
        params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 10);
        // A fresh user has the one company created above, so row 0 of the first page is that
        // company.
        return Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0);
    }

    private static Intent intent(GetCompanyListResponse.ListBean company, String edit) {
        // edit is a string extra; the edit tests pass "1" to open the form on the existing shop.
        return new Intent().putExtra("company", company).putExtra("edit", edit);
    }

    private static JSONObject shop(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Round-trips the shop info through fastjson so its fields can be read by name, whatever
        // bean class the API returns.
        return JSON.parseObject(JSON.toJSONString(Api.getOpenApiService().getShopInfo(params).blockingFirst().getData()));
    }

    /** Picks the row at {@code position} in the choice popup the tap opened, and confirms. */
    private static void choose(View field, int position) {
        Screens.click(field);
        // The popup is the latest PopupWindow Robolectric recorded, so it is the one the tap on
        // field just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(Screens.row(popup.findViewById(R.id.rv), position));
        Screens.click(popup.findViewById(R.id.cv_bottom));
    }

    @Test
    public void creatingFromTheCompanyListSavesTheShop() {
        GetCompanyListResponse.ListBean company = company("13811000001", null);
        HashMap<String, Object> certify = new HashMap<>();
        certify.put("id", company.getId());
        certify.put("name", company.getName());
        certify.put("licensePhoto", "l.png");
        certify.put("idCardPhoto", "i.png");
        // Certifying the company by API before the list opens is what lets its row offer the
        // create-shop action checked below.
        Api.getUserApiService().companyAuthentication(certify).blockingFirst();

        SwitchCompanyActivity companies = Robolectric.buildActivity(SwitchCompanyActivity.class).setup().get();
        RecyclerView list = companies.findViewById(R.id.rv_content);
        // The company list loads after the activity starts, so its single row is waited on.
        TestSupport.waitFor(() -> Screens.rows(list).size() == 1);
        TextView create = Screens.row(list, 0).findViewById(R.id.tv_shop);
        assertEquals("创建店铺", create.getText().toString());
        Screens.click(create);
        CreateShopActivity2 activity = Screens.next(companies, CreateShopActivity2.class);
        assertEquals(company.getName(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TestSupport.assertOnScreen(activity.findViewById(R.id.industry_type));

        // Row 7 is picked in both popups, and the saved shop's aboutList is expected to hold 8.
        choose(activity.findViewById(R.id.industry_type), 7);
        choose(activity.findViewById(R.id.relate_industry), 7);
        ((EditText) activity.findViewById(R.id.et_business)).setText("软件开发");
        Screens.click(activity.findViewById(R.id.cv_add));
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 10);
        // A non-zero shop id on the company row marks the save as done; 0 there means no shop, as
        // the delete test also checks.
        TestSupport.waitFor(() -> Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0).getShopId() != 0);
        JSONObject shop = shop(Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0).getShopId());
        assertEquals("软件开发", shop.getString("business"));
        assertEquals(Arrays.asList(8), shop.getJSONArray("aboutList").toJavaList(Integer.class));
    }

    @Test
    public void editingMyShopSavesItOnTheServer() {
        GetCompanyListResponse.ListBean company = company("13811000002", "软件开发");
        // edit "1" makes the form load the existing shop, so the business field is waited on
        // before anything is changed.
        Activity activity = Robolectric.buildActivity(CreateShopActivity2.class, intent(company, "1")).setup().get();
        EditText business = activity.findViewById(R.id.et_business);
        TestSupport.waitFor(() -> "软件开发".equals(business.getText().toString()));
        assertEquals("科学研究和技术服务业", ((TextView) activity.findViewById(R.id.tv_relate_industry)).getText().toString());

        business.setText("系统集成");
        activity.findViewById(R.id.cv_add).performClick();
        // The server is polled until the new business text arrives, and the about list must still
        // hold 8 after the save.
        TestSupport.waitFor(() -> "系统集成".equals(shop(company.getShopId()).getString("business")));
        assertEquals(Arrays.asList(8), shop(company.getShopId()).getJSONArray("aboutList").toJavaList(Integer.class));
    }

    @Test
    public void savingWithoutMainBusinessIsRefusedAndDeletingRemovesTheShop() {
        GetCompanyListResponse.ListBean company = company("13811000003", "农产品");
        Activity activity = Robolectric.buildActivity(CreateShopActivity2.class, intent(company, "1")).setup().get();
        EditText business = activity.findViewById(R.id.et_business);
        TestSupport.waitFor(() -> "农产品".equals(business.getText().toString()));

        // Clearing the main business and saving is refused with a toast.
        business.setText("");
        activity.findViewById(R.id.cv_add).performClick();
        assertEquals("请填写公司主营产品/服务", ShadowToast.getTextOfLatestToast());

        TestSupport.waitFor(() -> true); // ButterKnife takes one click a frame
        activity.findViewById(R.id.cv_del).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("店铺已删除", ShadowToast.getTextOfLatestToast());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 10);
        // A shop id of 0 on the company row shows the shop was removed.
        assertEquals(0, Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0).getShopId());
    }

    @Test
    public void confirmingTheIndustryPopupWithoutAPickKeepsTheIndustry() {
        GetCompanyListResponse.ListBean company = company("13811000004", "软件开发");
        Activity activity = Robolectric.buildActivity(CreateShopActivity2.class, intent(company, "1")).setup().get();
        TextView industry = activity.findViewById(R.id.tv_industry_type);
        TestSupport.waitFor(() -> "科学研究和技术服务业".equals(industry.getText().toString()));

        // The industry popup is opened and confirmed without tapping a row, so the loaded industry
        // must stay on the label.
        Screens.click(activity.findViewById(R.id.industry_type));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(popup.findViewById(R.id.cv_bottom));
        assertEquals("科学研究和技术服务业", industry.getText().toString());
    }
}
