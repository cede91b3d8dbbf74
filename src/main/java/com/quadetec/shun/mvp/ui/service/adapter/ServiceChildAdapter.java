/*
 * Binds each child service to a grid cell that shows its title and an icon loaded from its URL
 * through the shared ILFactory loader, with no load options given.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.ServiceChildResponse;

public class ServiceChildAdapter extends BaseQuickAdapter<ServiceChildResponse, BaseViewHolder> {

    public ServiceChildAdapter() {
        super(R.layout.item_classify_service);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceChildResponse classifyServiceResponse) {
        baseViewHolder.setText(R.id.tv_service_name, classifyServiceResponse.getTitle());
        ImageView serviceIcon = baseViewHolder.getView(R.id.iv_service_icon);
        ILFactory.getLoader().loadNet(serviceIcon, classifyServiceResponse.getIcon(), null);
    }
}
