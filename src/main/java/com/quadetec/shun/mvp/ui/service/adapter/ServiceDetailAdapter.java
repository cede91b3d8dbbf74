/*
 * Lists a service's detail photos, sizing each ImageView to the screen width minus 32dp, with a
 * height that keeps the photo's aspect ratio. Glide first fetches the bitmap only to read its
 * dimensions. Once the layout params are set, the shared loader loads the same URL into the view.
 * Holders are marked non-recyclable.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;

public class ServiceDetailAdapter extends BaseQuickAdapter<GetServiceInfoResponse.DetailPhotoBean, BaseViewHolder> {

    public ServiceDetailAdapter() {
        super(com.quadetec.shun.R.layout.item_service_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetServiceInfoResponse.DetailPhotoBean data) {
        // Marked non-recyclable so the asynchronous callback, which writes into this holder's
        // ivDetail, cannot land on a holder that has since been rebound to another photo.
        baseViewHolder.setIsRecyclable(false);
        ImageView ivDetail = baseViewHolder.getView(com.quadetec.shun.R.id.iv_detail);
        ScreenUtils.getScreenWidth(getContext());
        Glide.with(getContext())
                .asBitmap()
                .load(data.getUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if(null != resource){
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            if(width == 0){
                                // A zero width would make the height division below throw, so it
                                // is replaced by 1.
                                width = 1;
                            }
                            // Fit the image to the screen width minus margins, keeping its aspect ratio
                            ViewGroup.LayoutParams lp = ivDetail.getLayoutParams();
                            lp.width = ScreenUtils.getScreenWidth(getContext()) - Kits.Dimens.dpToPxInt(getContext(), 32);
                            // On a 1080px-wide screen at density 3, 32dp is 96px, so the width is
                            // 984; a 750x1500 photo gives a height of 984*1500/750 = 1968. Integer
                            // division truncates any fraction.
                            lp.height = (lp.width * height) / width;
                            ivDetail.setLayoutParams(lp);
                            // Loaded after the params are applied so the image is shown at the
                            // computed size.
                            ILFactory.getLoader().loadNet(ivDetail, data.getUrl(), null);
                        }
                    }
                });
    }
}
