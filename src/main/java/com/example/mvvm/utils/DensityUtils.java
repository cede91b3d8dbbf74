/*
 * Converts between dp and px using the display density, rounding half up for non-negative values
 * by adding 0.5 before the int cast.
 */
package com.example.mvvm.utils;

import android.content.Context;

public class DensityUtils {
    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // E.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
