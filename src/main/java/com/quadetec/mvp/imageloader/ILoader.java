package com.quadetec.mvp.imageloader;

import android.widget.ImageView;

/**
 * Shows images in ImageViews. Options may be null: no placeholder and no error image.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    /**
     * A local file path or content uri.
     */
    void load(ImageView target, String path, Options options);

    void loadResource(ImageView target, int resId, Options options);

    /**
     * Centre-cropped, with corners rounded by radius pixels.
     */
    void loadCorner(String url, ImageView target, int radius, Options options);

    class Options {
        public final int loadingResId;
        public final int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
