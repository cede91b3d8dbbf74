/*
 * Binds each store entry to an item_business_hall row: title, distance, contact name, phone and
 * address become text, and the cover URL is loaded into the icon through the shared image loader.
 * Taps on the call icon go to the item-child click listener that the owning screen registers.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.StoresListResponse;

public class BusinessHallListAdapter extends BaseQuickAdapter<StoresListResponse, BaseViewHolder> {

    public BusinessHallListAdapter() {
        super(R.layout.item_business_hall);
        addChildClickViewIds(R.id.iv_call);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoresListResponse item) {
        // Distance is shown as its string form followed by KM, so a distance of 2.5 becomes
        // "2.5KM".
        holder.setText(R.id.tv_location_name, item.getTitle())
                .setText(R.id.tv_distance, "" + item.getDistance() + "KM")
                .setText(R.id.tv_contacts, item.getLinkMan())
                .setText(R.id.tv_phone, item.getLink())
                .setText(R.id.tv_address_us, item.getAddr());
        //图片加载
        ILFactory.getLoader()
                .loadNet((ImageView) holder.getView(R.id.iv_service_icon),
                        item.getCover(),
                        null);
    }
}
