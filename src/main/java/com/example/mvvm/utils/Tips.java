package com.example.mvvm.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class Tips {
    /**
     * Short toast on the application context, so callers need no context of their own. Call it
     * on the main thread.
     */
    public static void show(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
