/*
 * Shows each item's title and unit in item_zhaobiao, parsing the item's toString as JSON on every
 * bind. The unit is prefixed with the 招标单位： label, and nothing else is bound.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class ZhaobiaoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ZhaobiaoAdapter() {
        super(R.layout.item_zhaobiao);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        JSONObject jsono = JSONObject.parseObject(item.toString());
        holder.setText(R.id.tv_title, jsono.getString("title"))
                .setText(R.id.tv_unit, "招标单位：" + jsono.getString("unit"));

    }

}
