/*
 * Gates the ViewPager's own touch handling on one flag, while programmatic page changes are not
 * affected by it.
 */
package com.quadetec.shun.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only through setCurrentItem until swiping is turned on with
 * setScanScroll(true).
 */
public class ScrollableViewPager extends ViewPager {

    /**
     * False by default, so a new pager ignores swipes.
     */
    private boolean mScanScroll = false;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, super is not called at all, so the pager neither intercepts nor
        // tracks the gesture and the touch stays with its children.
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false without consuming the event while swiping is off, so the pager never
        // starts a drag.
        return mScanScroll && super.onTouchEvent(ev);
    }
}
