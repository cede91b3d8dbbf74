/*
 * Shows office listings whose items are untyped objects; each item is turned into a string and
 * parsed as a JSON object. Numeric codes for area, pay type, renovation and type are parsed as
 * floats, truncated to int and turned into display text by OfficeParams. Pay type, renovation,
 * type and video are hidden when their field is empty. The video URL is kept as the text of
 * tv_video_url, and the play view appears only when a video is present.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.OfficeParams;

public class OfficeRentalAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public OfficeRentalAdapter() {
        super(R.layout.item_office_rental);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // The item's toString must produce JSON object text, as a fastjson JSONObject or a JSON
        // string does.
        JSONObject jsono = JSONObject.parseObject(item.toString());

        ImageView serviceIcon = baseViewHolder.getView(R.id.iv_icon);
        ILFactory.getLoader().loadNet(serviceIcon, jsono.getString("icon"), null);

        // Parsing through float accepts both "2" and "2.0": "2.0" gives 2.0f, which truncates to
        // 2. Unlike the fields below, area has no emptiness check, so it must be present and
        // numeric.
        baseViewHolder.setText(R.id.tv_id, jsono.getString("id"))
                .setText(R.id.tv_title, jsono.getString("title"))
                .setText(R.id.tv_area, OfficeParams.areaValueOf((int) Float.parseFloat(jsono.getString("area"))))
                .setText(R.id.tv_price, jsono.getString("monthPrice"))
                .setText(R.id.tv_measure, jsono.getString("measure"));

        if(EmptyUtils.isNotEmpty(jsono.getString("payType"))){
            // setGone(false) is needed to show a view that a recycled holder hid for an earlier
            // listing.
            baseViewHolder.setGone(R.id.tv_pay_type, false)
                    .setText(R.id.tv_pay_type, OfficeParams.payTypeValueOf((int) Float.parseFloat(jsono.getString("payType"))));
        } else {
            baseViewHolder.setGone(R.id.tv_pay_type, true);
        }

        if(EmptyUtils.isNotEmpty(jsono.getString("renovation"))){
            baseViewHolder.setGone(R.id.tv_renovation, false)
                    .setText(R.id.tv_renovation, OfficeParams.renovationValueOf((int) Float.parseFloat(jsono.getString("renovation"))));
        } else {
            baseViewHolder.setGone(R.id.tv_renovation, true);
        }

        if(EmptyUtils.isNotEmpty(jsono.getString("type"))){
            baseViewHolder.setGone(R.id.tv_type, false)
                    .setText(R.id.tv_type, OfficeParams.typeValueOf((int) Float.parseFloat(jsono.getString("type"))));
        } else {
            baseViewHolder.setGone(R.id.tv_type, true);
        }

        if(EmptyUtils.isNotEmpty(jsono.getString("video"))){
            baseViewHolder.setGone(R.id.play, false);
            baseViewHolder.setText(R.id.tv_video_url, jsono.getString("video"));
        } else {
            baseViewHolder.setGone(R.id.play, true);
            // Cleared so that a recycled holder does not keep the previous listing's video URL.
            baseViewHolder.setText(R.id.tv_video_url, "");
        }

    }
}
