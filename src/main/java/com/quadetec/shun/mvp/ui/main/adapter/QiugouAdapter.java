/*
 * Binds each list item, whose toString is JSON, into the item_qiugou row. convert parses that JSON
 * once per bind and fills the publish date, a status label, the content as title, capital,
 * address, industry, run time and price. Numeric fields are read as strings and turned into
 * numbers through TextFormat.getIntByFloatStr or Float.parseFloat. The state decides whether the
 * operate area or the date is shown.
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

public class QiugouAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public QiugouAdapter() {
        super(R.layout.item_qiugou);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        JSONObject jsono = JSONObject.parseObject(item.toString());

        // createdAt is read as epoch milliseconds, shown as year-month-day and followed by 发布.
        holder.setText(R.id.tv_date, DateUtil.format(DateUtil.date(jsono.getLong("createdAt")), "yyyy-MM-dd") + "发布");
        // State 1 shows ll_operate and hides the date, while states 2 and 3 do the reverse. Any
        // other state leaves tv_deal_type, ll_operate and tv_date as they were.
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
        holder.setText(R.id.tv_title, "　 　 　" + TextFormat.getTextNotEmpty(jsono.getString("content")));

        holder.setText(R.id.tv_register_money, CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(jsono.getString("capital"))));
        holder.setText(R.id.tv_address, CompanyParams.addrTypeValueOf(jsono.getString("addr")));
        // industry is 1-based: a value of "3.0" passes this check and picks index 2 of the
        // industry list, while 0 or below shows 不限.
        if ((int)Float.parseFloat(jsono.getString("industry")) > 0) {
            holder.setText(R.id.tv_industry_type, Constants.getIndustryList().get((int)((Float.parseFloat(jsono.getString("industry")) - 1f))));
        } else {
            holder.setText(R.id.tv_industry_type, "不限");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("establishment"))) {
            LogUtil.e(DateUtil.format(DateUtil.date(jsono.getLong("establishment")), "yyyy-MM-dd"));
            // The log line above formats establishment as a timestamp, but the shown text maps its
            // integer value through CompanyParams.runTimeTypeValueOf.
            holder.setText(R.id.tv_run_time, CompanyParams.runTimeTypeValueOf(TextFormat.getIntByFloatStr(jsono.getString("establishment"))));
        } else {
            holder.setText(R.id.tv_run_time, "不限");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("price"))) {
            holder.setGone(R.id.tv_price_unit, false);
            holder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsono.getString("price"))));
            // The unit follows the raw price: 25000 gets 万元 and 500 gets 元, shown next to the
            // number that getStringWanyuanNoUnit formats.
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
