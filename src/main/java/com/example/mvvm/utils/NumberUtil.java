/*
 * Converts a positive int to Chinese numerals by prefixing each digit with its place unit, then
 * collapsing runs of zeros with regex passes.
 */
package com.example.mvvm.utils;

public class NumberUtil {

	public static String int2chineseNum(int src) {
        String dst = "", num = "零一二三四五六七八九";
        String[] unit = {"", "十", "百", "千", "万",
                "十", "百", "千", "亿",
                "十", "百", "千"};
        int count = 0;
        while (src > 0) {
            dst = (num.charAt(src % 10) + unit[count]) + dst;
            src = src / 10;
            count++;
        }
        // For 105 the loop builds 一百零十五, and the 零[千百十] pass turns it into 一百零五; zero or negative
        // input skips the loop and returns an empty string.
        return dst.replaceAll("零[千百十]", "零").replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿").replaceAll("亿万", "亿零")
                .replaceAll("零+", "零").replaceAll("零$", "");
    }
}
