package com.example.mvvm.video;

import android.content.Context;
import android.util.AttributeSet;

import com.jkdsking.banner.listener.OnVideoStateListener;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi player for a banner page: it tells the banner when the video starts playing and when it
 * stops (paused, finished or failed), so the banner can hold its paging meanwhile.
 */
public class MyJzvdStd extends JzvdStd {
    private OnVideoStateListener onVideoStateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.onVideoStateListener = onVideoStateListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onVideoStateListener != null) {
            onVideoStateListener.onVideoPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        videoStopped();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        videoStopped();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        videoStopped();
    }

    private void videoStopped() {
        if (onVideoStateListener != null) {
            onVideoStateListener.onVideoStop();
        }
    }
}
