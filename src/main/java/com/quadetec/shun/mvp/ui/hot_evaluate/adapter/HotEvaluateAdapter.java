/*
 * Shows each string in its list as the review text of one item_hot_evaluate row, so a plain string
 * is the entire item model.
 */
package com.quadetec.shun.mvp.ui.hot_evaluate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class HotEvaluateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotEvaluateAdapter() {
        super(R.layout.item_hot_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_evaluate_content, item);
    }
}
