package com.example.mvvm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeStamp2Date {
    /**
     * 日期字符串转毫秒时间戳，按默认时区解析。例如 "2020-1-1" 与 "yyyy-MM-dd"。
     * Text that does not match the format throws IllegalArgumentException.
     */
    public static long date2TimeStamp(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
