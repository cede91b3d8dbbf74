/*
 * Fills each page of a deal-activity banner from a DealMsgResponse in item_deal_msg_banner. Each
 * page shows the time text, the phone number after it passes through TextFormat.getPhoneHide, and
 * the deal type.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import com.example.mvvm.utils.TextFormat;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.DealMsgResponse;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class DealMsgBannerAdapter extends BaseBannerAdapter<DealMsgResponse> {

    @Override
    protected void bindData(BaseViewHolder<DealMsgResponse> holder, DealMsgResponse data, int position, int pageSize) {
        holder.setText(R.id.tv_minutes,data.getTime());
        holder.setText(R.id.tv_phone, TextFormat.getPhoneHide(data.getPhone()));
        holder.setText(R.id.tv_deal_type,data.getDealType());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_deal_msg_banner;
    }
}
