// Stand-in for the jkdsking banner's video loader (com.jkdsking.banner.loader): makes and fills
// the player view of a video page. Written from the app's callers.
package com.jkdsking.banner.loader;

import android.content.Context;
import android.view.View;

import com.jkdsking.banner.listener.OnVideoStateListener;

public abstract class VideoLoader {

    public abstract void displayView(Context context, Object path, View videoView, OnVideoStateListener state);

    public abstract View createView(Context context);
}
