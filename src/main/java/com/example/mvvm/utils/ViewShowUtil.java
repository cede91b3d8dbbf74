/*
 * Static helpers that write formatted values into Android views: strings, numbers, percentages,
 * timestamps, images, sizes and a countdown. Most text and image setters check their input
 * (EmptyUtils, or greater than zero for timestamps) and then post a Runnable to the view, so the
 * change runs on the view's UI thread after the call returns. The string, unit, integer, 万元,
 * divide-by-10000 and date setters show "无" on rejected input, while the percent, money, Integer
 * and float-to-int setters leave the old text untouched. The screen and layout helpers read
 * DisplayMetrics or rewrite LayoutParams at once, without posting. countTime starts a
 * CountDownTimer, kept in the static timer field, whose ticks go to liveDescCountTime to split the
 * remaining milliseconds into zero-padded day, hour, minute and second strings.
 */
package com.example.mvvm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hutool.core.date.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ViewShowUtil {

    /**
     * 86400000 ms is one day: 24 × 60 × 60 × 1000.
     */
    private long timeStamp = 86400000;//毫秒
    /**
     * Each countTime call replaces this with the timer it has just started.
     */
    private static CountDownTimer timer;

    public static void setText(final TextView tv, final String text) {
        // View.post queues the update onto the view's UI thread, so callers may be on any thread
        // and the text changes after this method returns. Input that EmptyUtils rejects shows "无"
        // instead of leaving stale text.
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(text);
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setTextWithUnit(final TextView tv, final String text, final String unit) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // The unit is appended unchecked, so a null unit would print as "null" after
                    // the value.
                    tv.setText(text + unit);
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setTextInt(final TextView tv, final String before, final String text, final String after) {
        if (EmptyUtils.isNotEmpty(text)) {
            // Parsing runs before posting, on the caller's thread, so a non-numeric string throws
            // NumberFormatException here. The cast truncates toward zero: "12.7" gives "12" and
            // "-3.9" gives "-3".
            final String s = String.valueOf((int) Float.parseFloat(text));
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(before + s + after);
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setTextEndByWanyuan(final TextView tv, final String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike setTextInt, parsing happens inside the Runnable, so a bad number
                    // throws on the UI thread. "250.8" shows "250万元".
                    tv.setText((int) Float.parseFloat(text) + "万元");
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setTextDivideByWan(final TextView tv, final Float text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {

                    // Divides by 10000 and always keeps two decimals: 123456 becomes 12.3456,
                    // shown as "12.35"; 5000 becomes "0.50". No unit is added.
                    DecimalFormat df = new DecimalFormat("0.00");
                    double d = text / 10000f;
                    String salary = df.format(d);
                    tv.setText(salary);
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthDay(final TextView tv, final Long text) {
        // The comparison unboxes the Long, so the argument must be non-null; zero or negative
        // shows "无". The value is read as epoch milliseconds, so a timestamp in seconds would show
        // a date in January 1970.
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy-MM-dd"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthDayWithChinese(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Same as setYearMonthDay, but with literal year, month and day characters
                    // between the zero-padded fields of the pattern.
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy年MM月dd日"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }


    public static void setYearMonth(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Month granularity: the day is dropped and MM stays two digits.
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy-MM"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthWithChinese(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy年MM月"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYear(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Only the four-digit year is shown.
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearWithChinese(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy年"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthDayHourMinuteSecond(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // HH is the 24-hour clock, so afternoon hours show as 13 to 23, not 1 to 12.
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy-MM-dd HH:mm:ss"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthDayHourMinute(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy-MM-dd HH:mm"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }

    public static void setYearMonthDayHour(final TextView tv, final Long text) {
        if (text > 0) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Minutes and seconds are cut off, not rounded.
                    tv.setText(DateUtil.format(DateUtil.date(text), "yyyy-MM-dd HH"));
                }
            });
        } else {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText("无");
                }
            });
        }
    }


    public static void setPercent(final TextView tv, String top, String bottom) {
        // Both parts must pass EmptyUtils; otherwise nothing is posted and the view keeps its
        // previous text. Parsing and formatting run on the caller's thread, before posting.
        if (EmptyUtils.isNotEmpty(top) && EmptyUtils.isNotEmpty(bottom)) {
            float t = Float.parseFloat(top);
            float b = Float.parseFloat(bottom);

            NumberFormat numberformat = NumberFormat.getInstance();
            // At most two decimals with NumberFormat's default half-even rounding, and trailing
            // zeros dropped: 1 of 3 gives "33.33%", 2 of 3 gives "66.67%", 1 of 2 gives "50%". The
            // default-locale instance also adds grouping separators to large results.
            numberformat.setMaximumFractionDigits(2);
            final String result = numberformat.format((float) t / (float) b * 100);
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(result + "%");
                }
            });
        }
    }

    public static void setPercentInt(final TextView tv, String top, String bottom) {
        // Empty input leaves the view unchanged. A zero denominator is caught below and shows
        // "0%".
        if (EmptyUtils.isNotEmpty(top) && EmptyUtils.isNotEmpty(bottom)) {
            double t = Float.parseFloat(top);
            double b = Float.parseFloat(bottom);

            NumberFormat numberformat = NumberFormat.getInstance();
            numberformat.setMaximumFractionDigits(0);
            numberformat.setRoundingMode(RoundingMode.CEILING);
            // Rounding up to no decimals pushes any fractional part upward: 1 of 3
            // gives 33.33, shown as "34%". Inputs are parsed as float, then widened
            // to double. Multiplying before dividing keeps exact percents exact (11 of 20
            // is 55, not 55.00000000000001 shown as "56%"). No stock shows 0%.
            final String result = b == 0 ? "0" : numberformat.format(t * 100 / b);
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(result + "%");
                }
            });
        }
    }

    public static void setText(final TextView tv, final Integer text) {
        // No "无" fallback: input that EmptyUtils rejects leaves the previous text in place.
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(String.valueOf(text));
                }
            });
        }
    }

    public static void setTextStringFloatInt(final TextView tv, final String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // The float is truncated toward zero, so "3.99" shows "3". Parsing is inside
                    // the Runnable, so a bad string throws on the UI thread.
                    tv.setText(String.valueOf((int) Float.parseFloat(text)));
                }
            });
        }
    }

    public static void setTextPercent(final TextView tv, final String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // The string is shown as given with a percent sign added; nothing is parsed or
                    // rounded.
                    tv.setText(text + "%");
                }
            });
        }
    }


    public static void setTextMoney(final TextView tv, final String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Prefixes the full-width ￥ sign with no number formatting, so "12.5" stays
                    // "￥12.5".
                    tv.setText("￥" + text);
                }
            });
        }
    }

    public static void setTextMoney(final TextView tv, final Integer text) {
        if (EmptyUtils.isNotEmpty(text)) {
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Integer overload: the value is printed with no decimals or grouping, so 1500
                    // gives "￥1500".
                    tv.setText("￥" + String.valueOf(text));
                }
            });
        }
    }


    public static void setImageView(final ImageView iv, final String url) {
        if (EmptyUtils.isNotEmpty(url)) {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    // Only this image setter clears the background before loading.
                    // Glide.with(View) ties the request to the lifecycle of whatever hosts the
                    // root view.
                    iv.setBackground(null);
                    Glide.with(iv.getRootView()).load(url).into(iv);
                }
            });
        }
    }

    public static void setImageViewByPath(final ImageView iv, final String path) {
        if (EmptyUtils.isNotEmpty(path)) {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    // Wrapping the path in a File makes Glide load from local storage instead of
                    // reading the string as a URL.
                    File file = new File(path);
                    Glide.with(iv.getRootView()).load(file).into(iv);
                }
            });
        }
    }


    public static void setRoundImageView(final ImageView iv, final String url) {
        if (EmptyUtils.isNotEmpty(url)) {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    // CircleCrop crops the loaded bitmap to a circle before it is shown.
                    Glide.with(iv.getRootView())
                            .load(url)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(iv);

                }
            });
        }
    }


    public static void setRoundCornerImageView(final ImageView iv, final String url, final int radius) {
        if (EmptyUtils.isNotEmpty(url)) {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    // RoundedCorners takes its radius in pixels, so a dp size must be converted
                    // first.
                    RoundedCorners roundedCorners = new RoundedCorners(radius);
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
                    Glide.with(iv.getRootView())
                            .load(url)
                            .apply(options)
                            .into(iv);
                }
            });
        }
    }

    //获取屏幕宽
    public static int getScreenWidth1() {
        //像素单位
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Resources.getSystem() needs no Context, so this works before any view or activity
        // exists.
        int width = dm.widthPixels;
        return width;
    }

    //获取屏幕高
    public static int getScreenHeight1() {
        //像素单位
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int height = dm.heightPixels;
        return height;
    }

    //获取屏幕宽
    public static int getScreenWidth2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;  // 屏幕宽度（像素）
        int height = metrics.heightPixels;  // 屏幕高度（像素）
        float density = metrics.density;  //屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metrics.densityDpi;  //屏幕密度DPI（120 / 160 / 240）
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        // Only widthPixels is returned; the other values read above do not affect the result.
        return width;
    }

    public static int getScreenHeight2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;  // 屏幕宽度（像素）
        int height = metrics.heightPixels;  // 屏幕高度（像素）
        float density = metrics.density;  //屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metrics.densityDpi;  //屏幕密度DPI（120 / 160 / 240）
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        // Only heightPixels is returned; the other locals are not used.
        return height;
    }

    public static int getScreenWidth3(Context context) {
        // Goes through the application context, so the metrics come from the application's
        // resources and not from the passed context's own.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight3(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewWidth(View view, float width) {
        // getLayoutParams is null until the view has been given layout params, for example by
        // inflation into a parent, so call this only after that.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The float is truncated: 120.9f becomes 120. Negative values pass through, so -1f gives
        // MATCH_PARENT and -2f gives WRAP_CONTENT.
        lp.width = (int) width;
        // Setting the params again is what requests a new layout; changing the field alone would
        // not be picked up.
        view.setLayoutParams(lp);
    }

    public static void setViewHeight(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }

    /**
     * 必须在LinearLayout布局中使用
     */
    public static void setViewHeight2(final View view, int height) {
        //LinearLayout布局
        final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The cast throws ClassCastException when the view's params are not
        // LinearLayout.LayoutParams. The height is already an int, so it is used as given.
        linearParams.height = height;
        view.setLayoutParams(linearParams);
    }


    public static void setViewWidthHeight(View view, float width, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) width;
        lp.height = (int) height;
        // One setLayoutParams call applies both sizes, with the same truncation and negative-value
        // rules as setViewWidth.
        view.setLayoutParams(lp);
    }

    //获取设备的状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when it
        // is absent, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Converted to whole pixels for the current density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 设置倒计时
     */
    public static void countTime(long leftStamp, final TextView tvDays, final TextView tvHour, final TextView tvMinutes, final TextView tvSeconds) {

        // Ticks every 1000 ms with the remaining milliseconds. onFinish does nothing, so the views
        // keep whatever the last tick wrote.
        timer = new CountDownTimer(leftStamp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // liveDescCountTime sets text directly, without post, so countTime should be
                // started on the UI thread, whose looper then delivers the ticks.
                liveDescCountTime(millisUntilFinished, tvDays, tvHour, tvMinutes, tvSeconds);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * 倒计时逻辑
     */
    public static void liveDescCountTime(long ms, final TextView tvDays, final TextView tvHour, final TextView tvMinutes, final TextView tvSeconds) {
        // Integer division drops sub-second parts, so 1999 ms counts as 1 second. For example,
        // 93784000 ms is 93784 s: 4 seconds, 1563 minutes (3 after % 60), 26 hours (2 after % 24)
        // and 1 day, shown as "01", "02", "03", "04".
        long second = ms / 1000 % 60;
        long minute = ms / 1000 / 60 % 60;
        long hour = ms / 1000 / 60 / 60 % 24;
        // Days are not wrapped by a modulus, so long countdowns keep growing this field.
        long days = ms / 1000 / 60 / 60 / 24;

        String dayString = "";
        // Single-digit days are padded to "05"; larger counts print as they are, so 120 gives
        // "120"; zero gives "00".
        if (days > 0) {
            if (days > 9) {
                dayString += days;
            } else if (days > 0) {
                dayString += ("0" + days);
            } else {
                dayString += "00";
            }
        } else {
            dayString += "00";
        }
        // A null view is skipped, so callers can pass null for any unit they do not show.
        if (tvDays != null) {
            tvDays.setText(dayString);
        }


        String hourString = "";
        // Hours follow the same rules as days but stay within 0 to 23, so they always end up two
        // characters long.
        if (hour > 0) {
            if (hour > 9) {
                hourString += hour;
            } else if (hour > 0) {
                hourString += ("0" + hour);
            } else {
                hourString += "00";
            }
        } else {
            hourString += "00";
        }
        if (tvHour != null) {
            tvHour.setText(hourString);
        }


        String minuteString = "";
        // Same padding as days and hours: 7 gives "07", 0 gives "00", 45 gives "45".
        if (minute > 9) {
            minuteString += minute;
        } else if (minute > 0) {
            minuteString += ("0" + minute);
        } else {
            minuteString += "00";
        }
        if (tvMinutes != null) {
            tvMinutes.setText(minuteString);
        }


        String secondString = "";
        if (second > 9) {
            secondString += second;
        } else if (second > 0) {
            secondString += ("0" + second);
        } else {
            secondString += "00";
        }
        // Seconds stay within 0 to 59, so this text is always two digits.
        if (tvSeconds != null) {
            tvSeconds.setText(secondString);
        }


    }
}
