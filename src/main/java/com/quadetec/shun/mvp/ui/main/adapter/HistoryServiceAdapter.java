/*
 * Lists past service items from GetOldItemResponse in the item_second_floor_flow layout. The item
 * name, company, step title and description come from the model, while both icons are the same
 * fixed resources for every row.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetOldItemResponse;

import org.jetbrains.annotations.NotNull;

public class HistoryServiceAdapter extends BaseQuickAdapter<GetOldItemResponse, BaseViewHolder> {

    public HistoryServiceAdapter() {
        super(R.layout.item_second_floor_flow);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, GetOldItemResponse modelBean) {
        baseViewHolder.setText(R.id.tv_type, modelBean.getItemName())
                .setImageResource(R.id.iv_icon, R.mipmap.ic_demo_shangbiaozuce)
                .setText(R.id.tv_company_name, modelBean.getCompanyName())
                .setImageResource(R.id.iv_flow_icon, R.mipmap.ic_demo_liucheng)
                .setText(R.id.tv_time, modelBean.getFinishDataString()+"\n"+modelBean.getFinishTimeString())
                .setText(R.id.tv_flow_name, modelBean.getTitle())
                .setText(R.id.tv_flow_des, modelBean.getDesc());
    }
}
