/*
 * BaseQuickAdapter over a list of image url strings, using the item layout the caller passes in.
 */
package com.example.mvvm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.R;
import com.example.mvvm.utils.ViewShowUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Shows each image url in the item layout's ImageView R.id.iv.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String url) {
        // The layout passed in must contain R.id.iv. The url is handed to ViewShowUtil exactly as
        // stored.
        ViewShowUtil.setImageView(holder.getView(R.id.iv), url);
    }
}
