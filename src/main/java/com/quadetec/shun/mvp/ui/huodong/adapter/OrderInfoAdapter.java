/*
 * Binds a key-value row: each item's toString() is parsed as a JSON object, and its name and value
 * strings fill the two text views.
 */
package com.quadetec.shun.mvp.ui.huodong.adapter;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.ViewShowUtil;
import com.quadetec.shun.R;

public class OrderInfoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public OrderInfoAdapter() {
        super(R.layout.item_order_info);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {

        // An item whose text is not a JSON object makes fastjson throw here during binding.
        JSONObject json = JSONObject.parseObject(item.toString());

        ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_key), json.getString("name"));
        ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_val), json.getString("value"));
    }
}
