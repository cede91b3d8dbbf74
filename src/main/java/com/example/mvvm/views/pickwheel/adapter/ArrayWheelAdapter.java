package com.example.mvvm.views.pickwheel.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Rows of a WheelView taken from an array, each shown by its toString(); textSize is in sp.
 */
public class ArrayWheelAdapter<T> {
    private Context context;
    private int textSize;
    protected T[] items;

    public ArrayWheelAdapter(Context context, int textSize, T[] items) {
        this.context = context;
        this.textSize = textSize;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
    }
}
