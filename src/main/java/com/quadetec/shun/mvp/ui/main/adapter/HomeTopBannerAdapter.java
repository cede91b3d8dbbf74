/*
 * Top home banner pages, each an item_home_top_banner view whose iv_banner image is loaded from
 * the entry's image URL through the shared ILFactory loader.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetBannersResponse;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HomeTopBannerAdapter extends BaseBannerAdapter<GetBannersResponse.BannersBean.Position1Bean.ListBean> {


    @Override
    protected void bindData(BaseViewHolder<GetBannersResponse.BannersBean.Position1Bean.ListBean> holder, GetBannersResponse.BannersBean.Position1Bean.ListBean data, int position, int pageSize) {
        ILFactory.getLoader().loadNet((ImageView)holder.findViewById(R.id.iv_banner),data.getImage(),null);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_top_banner;
    }
}
