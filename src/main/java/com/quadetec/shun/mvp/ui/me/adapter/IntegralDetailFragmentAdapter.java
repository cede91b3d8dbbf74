/*
 * Binds each points log entry to a row with its description, creation time and change amount. The
 * background is chosen by position: rounded at the top for the first row, rounded at the bottom
 * for the last, plain white between.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetMarketLogListResponse;

/**
 * 积分详情的Adapter
 *
 */
public class IntegralDetailFragmentAdapter extends BaseQuickAdapter<GetMarketLogListResponse.ListBean,BaseViewHolder> {


    public IntegralDetailFragmentAdapter() {
        super(R.layout.item_integral_detail_fragment);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetMarketLogListResponse.ListBean item) {
        // The first test wins, so a one-entry list gets only the top shape. The background is set
        // on every bind because rows are recycled.
        if(holder.getAdapterPosition()==0){
            holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_bg_common_ffffff_top_10);
        }else if(holder.getAdapterPosition() == getData().size()-1){
            holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_bg_common_ffffff_bottom_10);
        }else {
            holder.setBackgroundResource(R.id.cl_content,R.color.color_FFFFFF);
        }
        holder.setText(R.id.tv_des, "" + item.getDesc())
                .setText(R.id.tv_time, item.getCreatedString())
                .setText(R.id.tv_num, "" + item.getChange());
    }
}
