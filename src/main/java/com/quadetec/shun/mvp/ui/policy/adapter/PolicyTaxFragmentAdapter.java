/*
 * Binds untyped tax list items to rows with a title, a date and an optional cover. Each item is
 * turned into text, parsed as a JSON object and read by key.
 */
package com.quadetec.shun.mvp.ui.policy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;

public class PolicyTaxFragmentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public PolicyTaxFragmentAdapter() {
        super(R.layout.item_policy_tax_fragment);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // item.toString() must give JSON text with title, createdAt and cover. createdAt is
        // treated as seconds and must be present, since it is unboxed and multiplied by 1000.
        JSONObject object = JSONObject.parseObject(item.toString());
        holder.setText(R.id.tv_title, object.getString("title"))
                .setText(R.id.tv_time, DateUtil.format(DateUtil.date(object.getLong("createdAt") * 1000), "yyyy-MM-dd"))
                .setGone(R.id.iv_icon, TextUtils.isEmpty(object.getString("cover")));
        if (!TextUtils.isEmpty(object.getString("cover"))) {
            ILFactory.getLoader().loadNet((ImageView) holder.findView(R.id.iv_icon), object.getString("cover"), null);
        }
    }
}
