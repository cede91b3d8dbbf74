package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils' OkHttpUtils: request builders sent through one shared OkHttp client,
 * answers delivered on the main thread.
 */
public class OkHttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
