/*
 * Binds points-exchange cards for market items. The background cycles through three images by
 * position, and the hot marker is hidden when hot equals 2. The threshold, required points, coupon
 * amount and remaining stock are shown as text.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetMarketListResponse;

public class MyIntegralActivityIntegralExchangeAdapter extends BaseQuickAdapter<GetMarketListResponse.ListBean, BaseViewHolder> {
    public MyIntegralActivityIntegralExchangeAdapter() {
        super(R.layout.item_my_integral_activity_integral_exchange);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetMarketListResponse.ListBean listBean) {
        // Position modulo 3 picks the background: positions 0, 3 and 6 get image 0, and position 4
        // gets image 1. A detached holder reports -1, which Java's % leaves as -1, so no case
        // matches and the image is left unchanged.
        int i = baseViewHolder.getAdapterPosition() % 3;
        switch (i) {
            case 0:
                baseViewHolder.setImageResource(R.id.iv_bg,R.mipmap.bg_my_integral_activity_item_0);
                break;
            case 1:
                baseViewHolder.setImageResource(R.id.iv_bg,R.mipmap.bg_my_integral_activity_item_1);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.iv_bg,R.mipmap.bg_my_integral_activity_item_2);
                break;
        }

        baseViewHolder.
                setGone(R.id.iv_hot,listBean.getHot() == 2).
                setText(R.id.tv_exchange_conditions,"满" +listBean.getCouponPriceLimit()+ "元使用").
                setText(R.id.tv_need_integral,listBean.getIntegral() + "积分兑换");

        TextView tvMoney =  baseViewHolder.getView(R.id.tv_money);

        // The 20 sp size applies only to the denomination, so the currency sign keeps the view's
        // default size.
        SpanUtils.with(tvMoney)
                .append("¥").append(listBean.getCouponDenomination())
                .setFontSize(20, true).create();

        TextView tvInventory =  baseViewHolder.getView(R.id.tv_inventory);

        // The colour applies only to the appended stock text, so the label before it keeps the
        // view's own colour.
        SpanUtils.with(tvInventory)
                .append("剩余：").append(listBean.getStock()+ "份")
                .setForegroundColor(Color.parseColor("#333333")).create();
    }
}
