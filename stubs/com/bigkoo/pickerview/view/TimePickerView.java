package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView: one NumberPicker per field chosen by setType,
 * kept within the range given to the builder.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String UNITS = "年月日时分秒";

    private final PickerOptions options;
    private final Calendar date = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        this.options = options;
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.startDate != null) start.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null) end.setTimeInMillis(options.endDate.getTimeInMillis());
        if (options.date != null) date.setTimeInMillis(options.date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            final int field = FIELDS[i];
            final String unit = UNITS.substring(i, i + 1);
            wheels[i] = addWheel((picker, oldVal, newVal) -> onWheel(field, newVal));
            wheels[i].setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + unit);
        }
        refresh();
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refresh();
    }

    @Override
    public void returnData() {
        // The listener gets null for the view here, while Android-PickerView passes the view that
        // was clicked.
        options.timeSelectListener.onTimeSelect(date.getTime(), null);
    }

    private void onWheel(int field, int value) {
        // Keeps the day inside the new month, e.g. 31 March -> February gives 28/29 February.
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    @Override
    protected void refresh() {
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int field = FIELDS[i];
            // Only the year wheel follows the start and end dates. Month, day and time wheels
            // always span their full calendar range, and a choice past a bound is pulled back by
            // the clamp above. Android-PickerView instead narrows those wheels at the bounds.
            wheel.setMaxValue(field == Calendar.YEAR ? end.get(Calendar.YEAR) : date.getActualMaximum(field));
            wheel.setMinValue(field == Calendar.YEAR ? start.get(Calendar.YEAR) : date.getActualMinimum(field));
            wheel.setValue(date.get(field));
        }
    }
}
