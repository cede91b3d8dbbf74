package com.quadetec.mvp.utils;

import android.content.Context;

/**
 * Small static helpers, grouped by subject.
 */
public class Kits {

    public static class Dimens {

        /**
         * dp to whole pixels, rounded: 12dp at density 3 is 36px.
         */
        public static int dpToPxInt(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class Random {

        private static final java.util.Random RANDOM = new java.util.Random();

        /**
         * A string of length random decimal digits, e.g. "0427" for 4.
         */
        public static String getRandomNumbers(int length) {
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                sb.append(RANDOM.nextInt(10));
            }
            return sb.toString();
        }
    }
}
