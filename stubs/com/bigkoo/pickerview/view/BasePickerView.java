/*
 * Android-PickerView by default adds its pickers to the activity's own view tree and uses its own
 * wheel views. This one always opens a Dialog of platform NumberPicker wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's BasePickerView: a bottom dialog holding the custom layout
 * (inflated and handed to the CustomListener at build time) above a row of NumberPicker wheels.
 */
public abstract class BasePickerView {
    protected final LinearLayout wheelRow;
    private final Dialog dialog;
    private final int textSize;

    protected BasePickerView(PickerOptions options) {
        Context context = options.context;
        textSize = options.textSize;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        wheelRow = new LinearLayout(context);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected NumberPicker addWheel(NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(wheelRow.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from Android 10 (API 29). On older devices textSize
        // is ignored, and the wheels keep the platform size.
        if (textSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    wheel.getResources().getDisplayMetrics()));
        }
        wheel.setOnValueChangedListener(listener);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Puts the current selection and choices on the wheels. */
    protected abstract void refresh();

    /** Hands the wheels' current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        refresh();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
