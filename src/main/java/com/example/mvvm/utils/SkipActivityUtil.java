/*
 * Starts an activity of the given class through an explicit intent with no extras.
 */
package com.example.mvvm.utils;

import android.content.Context;
import android.content.Intent;

public class SkipActivityUtil {
    /**
     * 跳转到目标Activity，不带参数
     */
    public static void skipToAnotherActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
