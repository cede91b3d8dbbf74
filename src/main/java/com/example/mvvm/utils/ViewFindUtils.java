/*
 * Wraps View.findViewById so that the generic return type T is inferred at the call site.
 */
package com.example.mvvm.utils;

import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
