package com.example.mvvm.views.pickwheel.adapter;

import android.content.Context;

import com.example.mvvm.event.XmlItem;

import java.util.List;

/**
 * Rows of a WheelView taken from XmlItems, each shown by its name.
 */
public class ListWheelAdapter extends ArrayWheelAdapter<XmlItem> {

    public ListWheelAdapter(Context context, int textSize, List<XmlItem> items) {
        super(context, textSize, items.toArray(new XmlItem[0]));
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index].getName();
    }
}
