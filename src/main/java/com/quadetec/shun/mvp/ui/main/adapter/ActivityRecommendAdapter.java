/*
 * Renders recommendation rows. Each item is turned back into a JSON object through its toString,
 * and that object drives a masked phone number, an order-state label, either a date or a call
 * button, and a round avatar.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.quadetec.shun.R;

public class ActivityRecommendAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ActivityRecommendAdapter() {
        super(R.layout.item_activity_recommend);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        JSONObject drawJsono = JSONObject.parseObject(o.toString());
        baseViewHolder.setText(R.id.tv_phone, TextFormat.getPhoneHide(drawJsono.getString("phone")));
        TextView tv_state = (TextView) baseViewHolder.getView(R.id.tv_state);
        // oldFlag is parsed as a float and then truncated, so "1" and "1.0" both count as
        // completed. A missing oldFlag makes Float.parseFloat throw.
        if ((int) Float.parseFloat(drawJsono.getString("oldFlag")) == 1){
            tv_state.setText("已完成下单");
            tv_state.setTextColor(Color.parseColor("#ff333333"));
            // Completed rows hide the call button and show oldTime, read as epoch milliseconds,
            // formatted as a yyyy-MM-dd date.
            baseViewHolder.setGone(R.id.tv_call, true).setGone(R.id.tv_date, false).setText(R.id.tv_date, DateUtil.format(DateUtil.date(drawJsono.getLong("oldTime")), "yyyy-MM-dd"));
        } else {
            tv_state.setText("未完成下单");
            tv_state.setTextColor(Color.parseColor("#fff05334"));
            // Both views are set in each branch because a recycled holder keeps the visibility
            // left by its previous item.
            baseViewHolder.setGone(R.id.tv_call, false).setGone(R.id.tv_date, true);
        }
        ViewShowUtil.setRoundImageView((ImageView) baseViewHolder.getView(R.id.iv_avatar), drawJsono.getString("headImage"));
    }
}
