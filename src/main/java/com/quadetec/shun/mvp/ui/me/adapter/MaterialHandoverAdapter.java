/*
 * Shows material handover records in two layouts, send for item type 1 and accept for type 2, each
 * filled with launch time, title and state. Taps on the cancel-order and consulting-service
 * buttons go to the item-child click listener.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.hutool.core.date.DateUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.MaterialHandoverItemBean;

public class MaterialHandoverAdapter extends BaseMultiItemQuickAdapter<MaterialHandoverItemBean, BaseViewHolder> {

    public MaterialHandoverAdapter() {
        addItemType(1, R.layout.item_material_handover_fragment_send);
        addItemType(2, R.layout.item_material_handover_fragment_accept);

        addChildClickViewIds(R.id.btn_cancel_order, R.id.btn_consulting_service);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaterialHandoverItemBean item) {
        // launchAt is taken as seconds and multiplied into milliseconds, so 60 becomes 60000; the
        // 1000L keeps the product a long.
        holder.setText(R.id.tv_datetime, DateUtil.format(DateUtil.date(item.getLaunchAt() * 1000L), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_title, item.getTitle());
        TextView state = (TextView) holder.findView(R.id.tv_state);
        // State 1 shows the pending text; any other state shows the confirmed text.
        if (item.getState() == 1) {
            state.setText("待确认");
            state.setTextColor(Color.parseColor("#FE6430"));
        } else {
            state.setText("已确认");
            state.setTextColor(Color.parseColor("#0070E7"));
        }
    }

}
