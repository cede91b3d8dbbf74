// Stand-in for the jkdsking banner's image loader (com.jkdsking.banner.loader): makes and fills
// the view of an image page. Written from the app's callers.
package com.jkdsking.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.jkdsking.banner.listener.OnVideoStateListener;

public abstract class ImageLoader {

    public abstract void displayView(Context context, Object path, ImageView imageView, OnVideoStateListener state);

    public ImageView createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
