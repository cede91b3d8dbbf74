// Stand-in for the jkdsking banner's video state listener (com.jkdsking.banner.listener): a video
// page's player reports through it, so the banner holds auto-play while a video plays. Written
// from the app's callers.
package com.jkdsking.banner.listener;

public interface OnVideoStateListener {
    void onVideoPlay();

    void onVideoStop();
}
