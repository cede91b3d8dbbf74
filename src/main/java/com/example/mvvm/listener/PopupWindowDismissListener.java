/*
 * backgroundAlpha sets the alpha of an activity's whole window. The listener, set as a popup's
 * dismiss listener, calls it with 1 so the window is opaque again once the popup closes.
 */
package com.example.mvvm.listener;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores the window's full opacity when the popup closes, undoing backgroundAlpha.
 */
public class PopupWindowDismissListener implements PopupWindow.OnDismissListener {
    /**
     * The activity whose window is restored. It is held for as long as the popup keeps this
     * listener.
     */
    private Activity activity;

    public PopupWindowDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f, activity);
    }

    /**
     * 设置屏幕背景透明度，1为不透明
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Changing the returned attributes alone has no effect until setAttributes applies them.
        // For example, 0.5 shows the window half transparent.
        activity.getWindow().setAttributes(lp);
    }
}
