// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no
// registry here serves: a player is a renderer, so this one plays its url on the platform's
// VideoView, under the thumb layout (the cover), which goes once the video is prepared.
// GSYVideoManager knows the one that plays.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView mVideoView;
    private final FrameLayout mThumbImageViewLayout;
    private String mUrl;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mPaused;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(mp -> mThumbImageViewLayout.setVisibility(GONE));
    }

    /** cacheWithPlay and title are not used by this player. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        mPaused = false;
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPaused = true;
        }
    }

    public void onVideoResume() {
        if (mPaused) {
            mPaused = false;
            mVideoView.start();
        }
    }

    /** Stops playback and shows the cover again. */
    public void release() {
        mVideoView.stopPlayback();
        mPaused = false;
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    /** VideoAllCallBack has no events here. */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    public FrameLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }
}
