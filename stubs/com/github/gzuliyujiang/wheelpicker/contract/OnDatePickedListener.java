package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Stand-in for AndroidPicker's OnDatePickedListener: month is 1-based.
 */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
