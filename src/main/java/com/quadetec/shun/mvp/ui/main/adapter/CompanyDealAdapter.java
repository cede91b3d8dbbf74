/*
 * Renders one company transfer or purchase listing per row from a JSON item. Each bound object is
 * reparsed from its toString text into a JSONObject, and the type field then picks one of two row
 * styles: a transfer row with a blue tag, a price label and a masked company name, or a purchase
 * row with an orange tag, a budget label and free-text content. Shared fields follow: address,
 * industry, operating years and price. The operate buttons are set by three blocks that run in
 * order (doFlag, then state, then myself), and each later block overrides the one before it.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.views.CornerLabelView;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.CompanyParams;
import com.quadetec.shun.app.constants.Constants;

import org.jetbrains.annotations.NotNull;

public class CompanyDealAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public CompanyDealAdapter() {
        super(R.layout.item_company_deal);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object model) {
        // Items are accepted as Object and reparsed from toString, so binding works only when
        // toString yields JSON text, as a fastjson JSONObject does.
        JSONObject mode=JSONObject.parseObject(model.toString());
        if (TextFormat.getIntByFloatStr(mode.getString("type")) == 1) {
            TextView tv_deal_type = baseViewHolder.getView(R.id.tv_deal_type);
            // mutate() gives this view its own copy of the background drawable, so recoloring it
            // does not also recolor other rows that share the same drawable resource.
            GradientDrawable tv_deal_typeGD = (GradientDrawable) tv_deal_type.getBackground().mutate();
            tv_deal_typeGD.setColor(Color.parseColor("#0070E7"));
            baseViewHolder.setText(R.id.tv_deal,"售价：")
                    .setText(R.id.tv_deal_type,"转让")
                    .setText(R.id.tv_operate,"我要购买")
                    .setText(R.id.tv_register_money,CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(mode.getString("capital"))));
            StringBuffer sb = new StringBuffer(TextFormat.getTextNotEmpty(mode.getString("name")));
            if (sb.length() >= 2) {
                // Masks the two characters after the first two, so "ABCDEF" becomes "AB**EF". A
                // three-character name "ABC" becomes "AB**" because the end index is clamped to
                // the length. Names shorter than two characters skip this step, since a start
                // index past the length would throw.
                sb.replace(2, 4, "**");
            }
            // The leading full-width and ordinary spaces indent the start of the title text.
            baseViewHolder.setText(R.id.tv_title, "　 　 　" + sb.toString());
        } else {
            TextView tv_deal_type = baseViewHolder.getView(R.id.tv_deal_type);
            GradientDrawable tv_deal_typeGD = (GradientDrawable) tv_deal_type.getBackground().mutate();
            tv_deal_typeGD.setColor(Color.parseColor("#FE6430"));
            baseViewHolder.setText(R.id.tv_deal,"预算：")
                    .setText(R.id.tv_deal_type,"求购")
                    .setText(R.id.tv_operate,"我要供应").setText(R.id.tv_register_money, CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(mode.getString("capital"))))
                    .setText(R.id.tv_title, "　 　 　" + TextFormat.getTextNotEmpty(mode.getString("content")));

        }
        baseViewHolder.setText(R.id.tv_address,CompanyParams.addrTypeValueOf(mode.getString("addr")));
        // The industry code is 1-based, so a value of "3.0" selects list entry 2. Empty or
        // non-positive codes write a blank so that a recycled row keeps no old text.
        if (EmptyUtils.isNotEmpty(mode.getString("industry")) && TextFormat.getIntByFloatStr(mode.getString("industry"))>0) {
            baseViewHolder.setText(R.id.tv_industry_type, Constants.getIndustryList().get((int)(Float.parseFloat(mode.getString("industry"))-1f)));
        } else {
            baseViewHolder.setText(R.id.tv_industry_type, "");
        }
        if (EmptyUtils.isNotEmpty(mode.getString("establishment"))) {

            // establishment is a millisecond timestamp, and the whole years between it and now are
            // shown with a "years or more" suffix. Without it, the selected range code is mapped
            // through CompanyParams instead.
            baseViewHolder.setText(R.id.tv_run_time, DateUtil.betweenYear(DateUtil.date(mode.getLong("establishment")), DateUtil.date(), false) + "年以上");
        } else {
            baseViewHolder.setText(R.id.tv_run_time, CompanyParams.runTimeTypeValueOf(TextFormat.getIntByFloatStr(mode.getString("establishmentSelect"))));
        }

        if (EmptyUtils.isNotEmpty(mode.getString("price"))) {

            // A price of 25000 shows the unit 万元 and 8000 shows 元. A zero or negative price falls
            // through to "面议" with the unit hidden. The unit view is shown again here because a
            // recycled row may have hidden it.
            if (Float.parseFloat(mode.getString("price"))>0f) {
                baseViewHolder.setGone(R.id.tv_price_unit,false);
                baseViewHolder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(mode.getString("price"))));
                if (Float.parseFloat(mode.getString("price"))>=10000f) {
                    baseViewHolder.setText(R.id.tv_price_unit,"万元");
                } else {
                    baseViewHolder.setText(R.id.tv_price_unit,"元");
                }
            } else {
                baseViewHolder.setText(R.id.tv_price,"面议");
                baseViewHolder.setGone(R.id.tv_price_unit,true);
            }
        } else {
            baseViewHolder.setText(R.id.tv_price,"面议");
            baseViewHolder.setGone(R.id.tv_price_unit,true);
        }
        // Each visibility is set in both branches because view holders are recycled and would
        // otherwise keep the previous row's state.
        if(TextFormat.getIntByFloatStr(mode.getString("doFlag"))==1){
            baseViewHolder.setGone(R.id.tv_operate,true);
            baseViewHolder.setGone(R.id.tv_operate_no,false);
        }else{
            baseViewHolder.setGone(R.id.tv_operate_no,true);
            baseViewHolder.setGone(R.id.tv_operate,false);
        }
        // This block runs after the doFlag block, so state 3 hides both operate views and shows
        // iv_state whatever doFlag is.
        if(TextFormat.getIntByFloatStr(mode.getString("state"))==3){
            baseViewHolder.setGone(R.id.tv_operate, true);
            baseViewHolder.setGone(R.id.tv_operate_no, true);
            baseViewHolder.setGone(R.id.iv_state,false);
        }else{
            baseViewHolder.setGone(R.id.iv_state, true);
        }
        // The label is fully restyled on every bind. Its text defaults to the transfer wording and
        // is overwritten below for the user's own items.
        CornerLabelView cl = baseViewHolder.findView(R.id.cl);

        cl.setText("您的转让");
        cl.setBgColor(Color.parseColor("#F6F7F8"));
        cl.setTextColor(Color.parseColor("#666666"));
        cl.setSideLength(100);
        // Items published by the current user get a corner label
        if (TextFormat.getIntByFloatStr(mode.getString("myself")) == 1) {
            baseViewHolder.setGone(R.id.cl, false);
            if (TextFormat.getIntByFloatStr(mode.getString("type")) == 1) {
                cl.setText("您的转让");
            } else {
                cl.setText("您的求购");
            }
            // For the user's own listing both action views are hidden again, overriding the blocks
            // above. Only tv_operate_no comes back, when doFlag is 1, even if state 3 had hidden
            // it.
            baseViewHolder.setGone(R.id.tv_operate,true);
            baseViewHolder.setGone(R.id.tv_operate_no,true);
            if(TextFormat.getIntByFloatStr(mode.getString("doFlag"))==1){
                baseViewHolder.setGone(R.id.tv_operate_no,false);

            }
        } else {
            baseViewHolder.setGone(R.id.cl, true);
        }
    }

}
