package com.quadetec.shun.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts relative to now.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * @param millis a time in milliseconds
     * @return "刚刚" under a minute ago, "N分钟前" under an hour, "今天 HH:mm" / "昨天 HH:mm" for
     * earlier today or yesterday, otherwise "yyyy-MM-dd"
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0 && span < MINUTE) return "刚刚";
        if (span >= 0 && span < HOUR) return String.format(Locale.getDefault(), "%d分钟前", span / MINUTE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        if (millis >= todayStart && millis <= now) return "今天 " + hm;
        if (millis >= todayStart - 24 * HOUR && millis < todayStart) return "昨天 " + hm;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
