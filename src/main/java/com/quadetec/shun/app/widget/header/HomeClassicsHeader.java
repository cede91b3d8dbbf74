/*
 * Extends the library's classic refresh header with setters that replace the pull-down and release
 * prompt strings held in its inherited fields mTextPulling and mTextRelease.
 */
package com.quadetec.shun.app.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class HomeClassicsHeader extends ClassicsHeader {
    public HomeClassicsHeader(Context context) {
        super(context);
    }

    public HomeClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setTextPulling(String textPulling) {
        mTextPulling = textPulling;
    }


    public void setTextRelease(String textRelease) {
        mTextRelease = textRelease;
    }

}
