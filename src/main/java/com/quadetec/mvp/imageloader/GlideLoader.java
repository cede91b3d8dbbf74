/*
 * Each load method builds a Glide request tied to the target view's lifecycle and hands it to
 * into, which adds the placeholder and error images from Options when given and then starts the
 * load.
 */
package com.quadetec.mvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * ILoader on Glide.
 */
public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        into(Glide.with(target).load(url), target, options);
    }

    @Override
    public void load(ImageView target, String path, Options options) {
        into(Glide.with(target).load(path), target, options);
    }

    @Override
    public void loadResource(ImageView target, int resId, Options options) {
        into(Glide.with(target).load(resId), target, options);
    }

    @Override
    public void loadCorner(String url, ImageView target, int radius, Options options) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // that fills the view.
        into(Glide.with(target).load(url).transform(new CenterCrop(), new RoundedCorners(radius)), target, options);
    }

    private static void into(RequestBuilder<?> request, ImageView target, Options options) {
        // A null Options leaves the request with no placeholder or error image.
        if (options != null) {
            request = request.placeholder(options.loadingResId).error(options.loadErrorResId);
        }
        request.into(target);
    }
}
