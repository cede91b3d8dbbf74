package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Shows each product image URL of a shop as one image in the shop page's grid.
 */
public class ProductGridInRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProductGridInRvAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        ILFactory.getLoader().loadNet(iv, item, null);
    }
}
