/*
 * Supplies item_home_service_hot_evaluate_banner for each page of a string-backed banner. bindData
 * writes nothing, so every page shows only the layout's own content.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import com.quadetec.shun.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HomeEvaluateBannerAdapter extends BaseBannerAdapter<String> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_service_hot_evaluate_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {

    }
}
