/*
 * Shows read-only handover rows: each item is turned into text with toString, reparsed as a
 * fastjson JSONObject, and its id and name are displayed.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class MaterialHandoverDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MaterialHandoverDetailAdapter() {
        super(R.layout.item_material_handover_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object object) {
        // The item's toString must yield JSON containing an "id"; a null id makes
        // Double.parseDouble throw.
        JSONObject data = JSONObject.parseObject(object.toString());
        // The id may arrive as a decimal string such as "3.0"; parsing as double then truncating
        // shows "3".
        baseViewHolder.setText(R.id.tv_no, String.valueOf((int) Double.parseDouble(data.getString("id")))).
                setText(R.id.tv_content, data.getString("name"));
    }
}
