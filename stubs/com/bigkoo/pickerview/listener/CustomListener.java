package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener: gets the inflated custom layout once, when the
 * picker is built.
 */
public interface CustomListener {
    void customLayout(View v);
}
