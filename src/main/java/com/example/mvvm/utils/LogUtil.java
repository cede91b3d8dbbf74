package com.example.mvvm.utils;

import android.util.Log;

import com.example.mvvm.BuildConfig;

/**
 * Logs under the tag "LogUtil", only in debug builds.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * The message is a String.format pattern, e.g. e("url-->%s", url).
     */
    public static void e(String format, Object... args) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.format(format, args));
        }
    }

    public static void d(Object msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
