/*
 * Page adapter for the service-category banner; it inflates the same banner page layout for every
 * view type and fills nothing per page.
 */
package com.quadetec.shun.mvp.ui.hot_evaluate.adapter;

import com.quadetec.shun.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HotEvaluateServiceClassifyBannerAdapter extends BaseBannerAdapter<String> {
    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hot_evaluate_service_classify_banner;
    }
}
