/*
 * Binds transfer listings into item_zhuanrang, parsing each item's toString as JSON on every bind.
 * It follows the same steps as QiugouAdapter for date, state, capital, address and price. It
 * differs in three ways: it titles the row with name, it leaves industry and run time blank when
 * they are absent, and it derives run time from the establishment timestamp instead of a lookup.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.CompanyParams;
import com.quadetec.shun.app.constants.Constants;

/**
 * Description  转让
 */
public class ZhuanrangAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ZhuanrangAdapter() {
        super(R.layout.item_zhuanrang);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        JSONObject jsono = JSONObject.parseObject(item.toString());

        holder.setText(R.id.tv_date, DateUtil.format(DateUtil.date(jsono.getLong("createdAt")), "yyyy-MM-dd") + "发布");
        // State 1 shows the operate area and hides the date. States 2 and 3 hide the operate area
        // and show the date.
        if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 1) {
            holder.setText(R.id.tv_deal_type, "已发布");
            holder.setGone(R.id.ll_operate, false);
            holder.setGone(R.id.tv_date, true);
        }else if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 2) {
            holder.setText(R.id.tv_deal_type, "进行中");
            holder.setGone(R.id.ll_operate, true);
            holder.setGone(R.id.tv_date, false);
        }else if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 3) {
            holder.setText(R.id.tv_deal_type, "已完成");
            holder.setGone(R.id.ll_operate, true);
            holder.setGone(R.id.tv_date, false);
        }
        // The leading mix of ideographic and ASCII spaces indents the first line of the title.
        holder.setText(R.id.tv_title, "　 　 　" + TextFormat.getTextNotEmpty(jsono.getString("name")));
        holder.setText(R.id.tv_register_money, CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(jsono.getString("capital"))));
        holder.setText(R.id.tv_address, CompanyParams.addrTypeValueOf(jsono.getString("addr")));
        // industry is 1-based, as in QiugouAdapter. When it is missing, 0 or below, tv_industry_type is
        // cleared during this bind.
        if (EmptyUtils.isNotEmpty(jsono.getString("industry")) && (int)Float.parseFloat(jsono.getString("industry")) > 0) {
            holder.setText(R.id.tv_industry_type, Constants.getIndustryList().get((int)((Float.parseFloat(jsono.getString("industry")) - 1f))));

        } else {
            holder.setText(R.id.tv_industry_type, "");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("establishment"))) {
            LogUtil.e(DateUtil.format(DateUtil.date(jsono.getLong("establishment")), "yyyy-MM-dd"));
            // hutool's betweenYear with reset false counts completed years from the establishment
            // timestamp to now. A company founded five and a half years ago therefore shows 5年以上.
            holder.setText(R.id.tv_run_time, DateUtil.betweenYear( DateUtil.date(jsono.getLong("establishment")),DateUtil.date(),false) + "年以上");

        } else {
            // Clearing the text matters because holders are reused. Without it, the run time of an
            // earlier row would remain on screen.
            holder.setText(R.id.tv_run_time, "");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("price"))) {
            // The unit view is shown again here because the 面议 branch hides it, and the holder may
            // be reused.
            holder.setGone(R.id.tv_price_unit, false);
            holder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsono.getString("price"))));
            if (Float.parseFloat(jsono.getString("price")) >= 10000) {
                holder.setText(R.id.tv_price_unit, "万元");
            } else {
                holder.setText(R.id.tv_price_unit, "元");
            }
        } else {
            holder.setText(R.id.tv_price, "面议");
            holder.setGone(R.id.tv_price_unit, true);

        }
    }

}
