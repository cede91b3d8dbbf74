/*
 * Binds mixed search results in which each row is either a tender notice or a company shop, chosen
 * by whether the JSON item has a name. Both layouts live in one item view and the unused block is
 * hidden, so every bind sets the visibility of both. Shop rows also hold a nested four-column grid
 * of product images through GridInRvAdapter, rebuilt on each bind from the productList JSON array.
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
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.Constants;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CompanyEcosystemSearchAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public CompanyEcosystemSearchAdapter() {
        super(R.layout.item_company_ecosystem_search);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object model) {
        JSONObject mode = JSONObject.parseObject(model.toString());
        // An empty name marks a tender item, so ll_zhaobiao is shown and ll_shop is hidden.
        if (EmptyUtils.isEmpty(mode.getString("name"))) {
            baseViewHolder.setGone(R.id.ll_zhaobiao, false);
            baseViewHolder.setGone(R.id.ll_shop, true);
            baseViewHolder.setText(R.id.tv_title, mode.getString("title"));
            baseViewHolder.setText(R.id.tv_unit, "招标单位：" + mode.getString("unit"));
            baseViewHolder.setText(R.id.tv_price, mode.getString("price"));
            if (EmptyUtils.isNotEmpty(mode.getString("area"))) {
                // area arrives as JSON-array text, and stripping quotes and brackets turns
                // ["A","B"] into A,B.
                baseViewHolder.setText(R.id.tv_address, mode.getString("area").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", ""));
            } else {
                baseViewHolder.setText(R.id.tv_address, "--");
            }


            if (EmptyUtils.isNotEmpty(mode.getString("createAt"))) {
                // createAt is a millisecond timestamp, shown as a year-month-day date with a
                // "published" suffix.
                baseViewHolder.setText(R.id.tv_date, DateUtil.format(DateUtil.date(mode.getLong("createAt")), "yyyy-MM-dd") + "发布");
            } else {
                baseViewHolder.setText(R.id.tv_date, "--");
            }

        } else {
            baseViewHolder.setGone(R.id.ll_shop, false);
            baseViewHolder.setGone(R.id.ll_zhaobiao, true);
            ImageView ivLicense = baseViewHolder.getView(R.id.iv_license);
            ILFactory.getLoader().loadNet(ivLicense, mode.getString("logo"),null);
            // establishment is read as a Long millisecond timestamp and formatted as a date with
            // an "established" suffix.
            if (EmptyUtils.isNotEmpty(mode.getLong("establishment"))) {
                baseViewHolder.setText(R.id.tv_register_date, DateUtil.format(DateUtil.date(mode.getLong("establishment")), "yyyy-MM-dd") + "成立");
            } else {
                baseViewHolder.setText(R.id.tv_register_date, "--");
            }
            baseViewHolder.setText(R.id.tv_name, mode.getString("name"))
                    .setText(R.id.tv_business, "主营：" + mode.getString("business"))
                    .setText(R.id.tv_register_money, "注册资本：--")
                    .setText(R.id.tv_type1, Constants.getIndustryList().get((int) (Float.parseFloat(mode.getString("type")) - 1f)));

            if (EmptyUtils.isNotEmpty(mode.getString("productList"))) {
                final RecyclerView itemRv = baseViewHolder.getView(R.id.item_rv);

                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                itemRv.setLayoutManager(layoutManager);
                // productList must be a JSON array of image URL strings. A new adapter and layout
                // manager are attached on every bind.
                GridInRvAdapter gridInRvAdapter = new GridInRvAdapter(R.layout.item_img, JSONObject.parseArray(mode.getString("productList"), String.class));
                itemRv.setAdapter(gridInRvAdapter);

            } else {
                RecyclerView itemRv = baseViewHolder.getView(R.id.item_rv);
                // Clearing the adapter removes images that a recycled row may still show from a
                // previous shop.
                itemRv.setAdapter(null);
            }
        }

    }

    /**
     * Loads each product image URL from the list into the iv view of an item_img cell.
     */
    public class GridInRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GridInRvAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.iv);
            ILFactory.getLoader().loadNet(iv, item,null);
        }
    }
}
