/*
 * Supplies banner pages for a service's cover images: each page is inflated from
 * item_service_detail_top_banner and filled by loading the cover's URL through the shared image
 * loader.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.widget.ImageView;

import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ServiceDetailIconBannerAdapter extends BaseBannerAdapter<GetServiceInfoResponse.CoverBean> {

    @Override
    protected void bindData(BaseViewHolder<GetServiceInfoResponse.CoverBean> holder, GetServiceInfoResponse.CoverBean data, int position, int pageSize) {
        ImageView ivBanner = holder.findViewById(R.id.iv_banner);
        ILFactory.getLoader().loadNet(ivBanner, data.getUrl(), null);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is returned for every view type.
        return R.layout.item_service_detail_top_banner;
    }
}
