package com.github.gzuliyujiang.wheelpicker;

import android.app.DatePickerDialog;
import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import java.util.Calendar;

/**
 * Stand-in for AndroidPicker's BirthdayPicker: Android's DatePickerDialog limited to the last
 * hundred years up to today; months are 1-based on both sides.
 */
public class BirthdayPicker {
    private final Context context;
    private OnDatePickedListener listener;
    private int year;
    private int month;
    private int day;

    public BirthdayPicker(Context context) {
        this.context = context;
        Calendar today = Calendar.getInstance();
        setDefaultValue(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void setDefaultValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void show() {
        // AndroidPicker's BirthdayPicker shows wheel columns in a bottom dialog. This one opens
        // the platform DatePickerDialog, whose look follows the device theme.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            if (listener != null) listener.onDatePicked(y, m + 1, d);
        }, year, month - 1, day);
        Calendar limit = Calendar.getInstance();
        dialog.getDatePicker().setMaxDate(limit.getTimeInMillis());
        limit.add(Calendar.YEAR, -100);
        dialog.getDatePicker().setMinDate(limit.getTimeInMillis());
        dialog.show();
    }
}
