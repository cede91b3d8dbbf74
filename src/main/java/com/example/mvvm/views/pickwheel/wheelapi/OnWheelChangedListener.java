package com.example.mvvm.views.pickwheel.wheelapi;

import com.example.mvvm.views.pickwheel.view.WheelView;

/**
 * Told each time the wheel's current item changes, by dragging or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
