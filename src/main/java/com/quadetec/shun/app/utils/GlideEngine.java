/*
 * Loads pictures with Glide for each of PictureSelector's ImageEngine callbacks. The preview
 * overload loads a Bitmap and checks its size, then shows it in exactly one of two views: the
 * subsampling view for long images, or the plain ImageView. Loading callbacks fire when a callback
 * is given. Folder covers and grid cells are downscaled to fixed squares, and gifs load as
 * animated drawables.
 */
package com.quadetec.shun.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine on Glide: album grid, folder covers, gifs and the preview, where
 * a long image goes to the subsampling view so that it can be scrolled at full width.
 */
public class GlideEngine implements ImageEngine {

    /**
     * A single shared instance, created on the first call to createGlideEngine and returned by
     * every later call.
     */
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive a decoded Bitmap, whose width and height decide which
        // view shows it.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // callback can be null, as the four-argument overload passes, so each use is
                // guarded.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure only the loading indicator is hidden; neither view's visibility
                // changes.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // With a null resource the method returns before hiding the loading indicator or
                // touching either view.
                if (resource == null) return;
                if (callback != null) callback.onHideLoading();
                // MediaUtils.isLongImg judges from the bitmap's width and height alone whether the
                // image counts as long.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // These two lines keep exactly one view visible, so a long image never shows a
                // second time behind the plain view.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // The state below asks for scale 0 at origin (0, 0). The view therefore opens
                    // at its smallest allowed scale, which center crop sets so the image fills the
                    // view's width, starting at the top.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Delegates with a null callback, so no loading events are reported.
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as 180 by 180 center-cropped bitmaps, so a gif cover shows as
        // a still frame.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells load at 200 by 200 with center crop, which keeps large photos small in
        // memory.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
