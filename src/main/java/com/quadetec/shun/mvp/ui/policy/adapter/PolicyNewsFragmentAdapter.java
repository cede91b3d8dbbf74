/*
 * Binds article list items to news rows that show the title, category name and date. A cover image
 * is loaded from the network only when a cover URL exists.
 */
package com.quadetec.shun.mvp.ui.policy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.hutool.core.date.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;

public class PolicyNewsFragmentAdapter extends BaseQuickAdapter<ArticleListResponse.ListBean, BaseViewHolder> {

    public PolicyNewsFragmentAdapter() {
        super(R.layout.item_policy_news_fragment);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleListResponse.ListBean item) {
        // createdAt goes to DateUtil.date without the seconds-to-milliseconds scaling that the tax
        // list applies. The icon is hidden for a null or empty cover and shown otherwise, so
        // recycled rows reset.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_classify, item.getCateName())
                .setText(R.id.tv_time, DateUtil.format(DateUtil.date(item.getCreatedAt()), "yyyy-MM-dd"))
                .setGone(R.id.iv_icon, TextUtils.isEmpty(item.getCover()));
        if (!TextUtils.isEmpty(item.getCover())) {
            ILFactory.getLoader().loadNet((ImageView) holder.findView(R.id.iv_icon), item.getCover(), null);
        }
    }
}
