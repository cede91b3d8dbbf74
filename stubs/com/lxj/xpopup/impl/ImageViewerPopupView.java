// Stand-in for XPopup's ImageViewerPopupView: shows one picture full screen on black; a tap closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

public class ImageViewerPopupView extends CenterPopupView {
    private final Object url;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader imageLoader) {
        super(context);
        this.url = url;
        this.imageLoader = imageLoader;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        // A plain ImageView in this stub, so the picture cannot be pinched or zoomed, unlike
        // XPopup's viewer, which shows it in a zoomable photo view.
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(0xFF000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> dismiss());
        imageLoader.loadImage(0, url, imageView);
        return imageView;
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getPopupHeight() {
        return XPopupUtils.getScreenHeight(getContext());
    }
}
