package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** J33: the create-shop steps for a certified company, and editing or deleting an existing shop. */
@RunWith(RobolectricTestRunner.class)
public class CreateShopTest {

    /** Logs a new user in, adds a company (with a shop when business is given) and returns it as the company list shows it. */
    private static GetCompanyListResponse.ListBean company(String phone, String business) {
        TestSupport.login(phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "店铺测试企业" + phone);
        int companyId = Api.getUserApiService().companyNext(params).blockingFirst().getData().getCompanyId();
        if (business != null) {
            params = new HashMap<>();
            params.put("companyId", companyId);
            params.put("type", 8);
            params.put("aboutList", Collections.singletonList(8));
            params.put("business", business);
            Api.getUserApiService().addShop(params).blockingFirst();
        }
        params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 10);
        return Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0);
    }

    private static Intent intent(GetCompanyListResponse.ListBean company, String edit) {
        return new Intent().putExtra("company", company).putExtra("edit", edit);
    }

    private static JSONObject shop(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return JSON.parseObject(JSON.toJSONString(Api.getOpenApiService().getShopInfo(params).blockingFirst().getData()));
    }

    @Test
    public void stepsShowTheCompanyUploadItsImageAndGoOn() throws IOException {
        GetCompanyListResponse.ListBean company = company("13811000001", null);
        Activity activity = Robolectric.buildActivity(CreateShopStepActivity.class, intent(company, "0")).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_company_name) != null);
        assertEquals(company.getName(), ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());

        // the picker hands back one photo; it is uploaded to the stand-in before the slot shows it
        TestSupport.assertOnScreen(activity.findViewById(R.id.btn_company));
        activity.findViewById(R.id.btn_company).performClick();
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        TestSupport.waitFor(() -> activity.findViewById(R.id.box_company).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btn_bottom).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab)).getSelectedTabPosition());
        assertEquals("确认编辑", ((TextView) activity.findViewById(R.id.btn_bottom)).getText().toString());
    }

    @Test
    public void editingMyShopSavesItOnTheServer() {
        GetCompanyListResponse.ListBean company = company("13811000002", "软件开发");
        Activity activity = Robolectric.buildActivity(CreateShopActivity2.class, intent(company, "1")).setup().get();
        EditText business = activity.findViewById(R.id.et_business);
        TestSupport.waitFor(() -> "软件开发".equals(business.getText().toString()));
        assertEquals("科学研究和技术服务业", ((TextView) activity.findViewById(R.id.tv_relate_industry)).getText().toString());

        business.setText("系统集成");
        activity.findViewById(R.id.cv_add).performClick();
        TestSupport.waitFor(() -> "系统集成".equals(shop(company.getShopId()).getString("business")));
        assertEquals(Arrays.asList(8), shop(company.getShopId()).getJSONArray("aboutList").toJavaList(Integer.class));
    }

    @Test
    public void savingWithoutMainBusinessIsRefusedAndDeletingRemovesTheShop() {
        GetCompanyListResponse.ListBean company = company("13811000003", "农产品");
        Activity activity = Robolectric.buildActivity(CreateShopActivity2.class, intent(company, "1")).setup().get();
        EditText business = activity.findViewById(R.id.et_business);
        TestSupport.waitFor(() -> "农产品".equals(business.getText().toString()));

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
        assertEquals(0, Api.getUserApiService().getCompanyList(params).blockingFirst().getData().getList().get(0).getShopId());
    }
}
