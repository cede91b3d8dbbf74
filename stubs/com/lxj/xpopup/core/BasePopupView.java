// Stand-in for XPopup's BasePopupView: a full-screen FrameLayout added over the activity's decor
// view with a dimmed background; it holds the popup content inflated from getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Box box;
    private boolean isShow;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (popupInfo.dismissOnBackPressed) dismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        // Taps that reach the dimmed background (outside the content box) count as outside taps.
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The content view; built-in popups without a layout build theirs in code. */
    protected View createImplView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), parent, false);
    }

    /** Size and gravity of the content box inside the full-screen popup; centered by default. */
    protected LayoutParams popupLayoutParams() {
        return new LayoutParams(getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT,
                getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (isShow) return this;
        Activity activity = findActivity(getContext());
        if (box == null) {
            box = new Box(getContext());
            box.setClickable(true);
            box.addView(createImplView(box));
            addView(box);
            onCreate();
        }
        box.setLayoutParams(popupLayoutParams());
        box.maxWidth = getMaxWidth();
        box.maxHeight = getMaxHeight();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isShow = true;
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!isShow) return;
        isShow = false;
        backCallback.remove();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        // As in XPopup, onDismiss and the callbacks come after dismiss() has returned (there, once
        // the dismiss animation ends), so code that follows a dismiss() call runs first.
        new Handler(Looper.getMainLooper()).post(() -> {
            onDismiss();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
            if (popupInfo.isDestroyOnDismiss) {
                onDestroy();
                removeAllViews();
                box = null;
            }
        });
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isDismiss() {
        return !isShow;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Content holder that caps its size at maxWidth / maxHeight (0 = no cap). */
    private static class Box extends FrameLayout {
        int maxWidth;
        int maxHeight;

        Box(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(cap(widthMeasureSpec, maxWidth), cap(heightMeasureSpec, maxHeight));
        }

        private static int cap(int spec, int max) {
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
            return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }
}
