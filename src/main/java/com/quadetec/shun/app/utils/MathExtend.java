package com.quadetec.shun.app.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money and counts held as strings or doubles.
 */
public class MathExtend {

    private static final int DIVIDE_SCALE = 10;

    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    public static String multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    public static double divide(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @param roundingMode a BigDecimal.ROUND_* mode
     * @return the value with exactly {@code scale} decimals, e.g. ("2.5", 2, ROUND_DOWN) gives "2.50"
     */
    public static String round(String v, int scale, int roundingMode) {
        return new BigDecimal(v).setScale(scale, roundingMode).toPlainString();
    }

    public static double round(double v, int scale, int roundingMode) {
        return BigDecimal.valueOf(v).setScale(scale, roundingMode).doubleValue();
    }
}
