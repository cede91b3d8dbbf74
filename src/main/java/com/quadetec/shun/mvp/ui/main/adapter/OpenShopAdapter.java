/*
 * Lists company shops from JSON items, each showing a logo, establishment date, registered
 * capital, name, main business, industry and a nested four-column grid of product images. Each
 * item is reparsed from its toString text into a JSONObject before binding. The private
 * GridInRvAdapter loads one product image URL per cell.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.Constants;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class OpenShopAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public OpenShopAdapter() {
        super(R.layout.item_open_shop);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object model) {
        JSONObject mode=JSONObject.parseObject(model.toString());
        ImageView ivLicense = baseViewHolder.getView(R.id.iv_license);
        // The logo is drawn with rounded corners of radius 10 through ViewShowUtil.
        ViewShowUtil.setRoundCornerImageView(ivLicense,mode.getString("logo"),10);
        if(EmptyUtils.isNotEmpty(mode.getLong("establishment"))){
            // establishment is a millisecond timestamp, formatted as a Chinese year-month-day date
            // followed by "established".
            baseViewHolder.setText(R.id.tv_register_date, DateUtil.format(DateUtil.date(mode.getLong("establishment")),"yyyy年MM月dd日")+"成立");
        }else{
            baseViewHolder.setText(R.id.tv_register_date,"--");
        }
        if(EmptyUtils.isNotEmpty(mode.getString("capital"))){
            // capital is cut to its integer part and shown in ten-thousand yuan, so "350.7"
            // becomes 350万元.
            baseViewHolder.setText(R.id.tv_register_money,"注册资本："+((int)Float.parseFloat(mode.getString("capital")))+"万元");
        }else{
            baseViewHolder.setText(R.id.tv_register_money,"注册资本：--");
        }

        baseViewHolder.setText(R.id.tv_name,mode.getString("name"))
                .setText(R.id.tv_business,"主营："+mode.getString("business"))
                .setText(R.id.tv_type1, Constants.getIndustryList().get((int) (Float.parseFloat(mode.getString("type"))-1f)));

        if(EmptyUtils.isNotEmpty(mode.getString("productList"))){
            final RecyclerView itemRv= baseViewHolder.getView(R.id.item_rv);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            itemRv.setLayoutManager(layoutManager);
            // productList must be a JSON array of URL strings. The inner adapter and layout
            // manager are replaced on every bind.
            GridInRvAdapter gridInRvAdapter=new GridInRvAdapter(R.layout.item_img,JSONObject.parseArray(mode.getString("productList"),String.class));
            itemRv.setAdapter(gridInRvAdapter);

        }else{
            RecyclerView itemRv= baseViewHolder.getView(R.id.item_rv);
            // Removing the adapter keeps a recycled row from showing the previous shop's products.
            itemRv.setAdapter(null);
        }
    }

    /**
     * Binds a single product image URL into the iv view of each item_img cell.
     */
    private class GridInRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GridInRvAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, String item) {
            ImageView iv=helper.getView(R.id.iv);
            ILFactory.getLoader().loadNet(iv,item,null);
        }
    }
}
