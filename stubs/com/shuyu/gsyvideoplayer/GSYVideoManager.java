// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served: the one
// player that plays (see StandardGSYVideoPlayer); starting another releases it, and the screens
// pause, resume and release it with their lifecycle.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer mCurrentPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public synchronized void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.release();
        }
        mCurrentPlayer = player;
    }

    /** -1 when nothing plays. */
    public synchronized int getPlayPosition() {
        return mCurrentPlayer == null ? -1 : mCurrentPlayer.getPlayPosition();
    }

    public synchronized String getPlayTag() {
        return mCurrentPlayer == null ? "" : mCurrentPlayer.getPlayTag();
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = INSTANCE.current();
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** seek: the player resumes where it paused either way. */
    public static void onResume(boolean seek) {
        StandardGSYVideoPlayer player = INSTANCE.current();
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player;
        synchronized (INSTANCE) {
            player = INSTANCE.mCurrentPlayer;
            INSTANCE.mCurrentPlayer = null;
        }
        if (player != null) {
            player.release();
        }
    }

    private synchronized StandardGSYVideoPlayer current() {
        return mCurrentPlayer;
    }
}
