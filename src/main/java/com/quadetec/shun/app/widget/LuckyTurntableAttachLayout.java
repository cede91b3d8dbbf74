/*
 * Inflates layout_lucky_turntable_attach into this frame and routes taps on its close and picture
 * views to the two callbacks of one listener.
 */
package com.quadetec.shun.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.shun.R;

/**
 * The floating lucky turntable entry on the home page: a picture to open the turntable and a
 * close button.
 */
public class LuckyTurntableAttachLayout extends FrameLayout {

    public interface OnViewClickListener {
        void onClickClose(View view);

        void onClickPhoto(View view);
    }

    public LuckyTurntableAttachLayout(Context context) {
        this(context, null);
    }

    public LuckyTurntableAttachLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lucky_turntable_attach, this, true);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type; each call replaces the
     * click handlers of both iv_close and iv_photo.
     */
    public void setOnClickListener(OnViewClickListener listener) {
        findViewById(R.id.iv_close).setOnClickListener(listener::onClickClose);
        findViewById(R.id.iv_photo).setOnClickListener(listener::onClickPhoto);
    }
}
