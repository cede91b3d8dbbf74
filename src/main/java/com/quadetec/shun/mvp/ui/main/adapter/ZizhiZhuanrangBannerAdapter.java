/*
 * Banner adapter for image beans: each page inflates item_zizhi_zhuanrang_banner, and the shared
 * image loader fetches the bean's URL into iv_banner, with null as the loader's third argument.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ZizhiZhuanrangBannerAdapter extends BaseBannerAdapter<ZizhiZhuanrangImageBean> {
    @Override
    protected void bindData(BaseViewHolder<ZizhiZhuanrangImageBean> holder, ZizhiZhuanrangImageBean data, int position, int pageSize) {
        ILFactory.getLoader().loadNet((ImageView) holder.findViewById(R.id.iv_banner), data.getUrl(), null);
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_zizhi_zhuanrang_banner;
    }
}
