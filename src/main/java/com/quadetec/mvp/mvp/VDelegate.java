/*
 * Shows toasts through the application context, so a delegate kept after its screen closes does
 * not hold the activity.
 */
package com.quadetec.mvp.mvp;

import android.content.Context;
import android.widget.Toast;

/**
 * Small view helpers a screen hands out through getvDelegate().
 */
public class VDelegate {

    private final Context context;

    public VDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public void toastShort(String msg) {
        // The short and long variants differ only in how long the toast stays.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
