/*
 * Adds a lazily created, full-size, centre-cropped ImageView to the player's thumb layout and
 * passes a cover url to the app's image loader.
 */
package com.quadetec.shun.app.widget.playView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadetec.mvp.imageloader.ILFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player: a GSY player whose thumb layout shows the video's cover until it plays.
 */
public class PlayView extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url) {
        // The view is created and added only on the first call; later calls reuse it, so repeated
        // loads do not stack views.
        if (mCoverImage == null) {
            mCoverImage = new ImageView(getContext());
            mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            getThumbImageViewLayout().addView(mCoverImage, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Each call passes the new url to the loader from ILFactory for the same view.
        ILFactory.getLoader().loadNet(mCoverImage, url, null);
    }
}
