/*
 * Shows each review tag string in tv_lab, one cell per tag, and marks its holders non-recyclable,
 * as ServiceEvaluateAdapter does with its own rows.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class ServiceEvaluateLabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServiceEvaluateLabAdapter() {
        super(R.layout.item_service_evaluate_labl);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setIsRecyclable(false);
        baseViewHolder.setText(R.id.tv_lab, s);
    }
}
