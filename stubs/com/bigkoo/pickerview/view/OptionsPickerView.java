package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: up to three NumberPicker wheels, linked
 * (setPicker: the second list is indexed by the first choice, the third by the first two) or
 * independent (setNPicker). The lists are read again on each show, so refilled lists show up.
 * Items are labelled by their getPickerViewText() when they have one, else by toString().
 */
public class OptionsPickerView extends BasePickerView {
    private final PickerOptions options;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private final List<?>[] lists = new List<?>[3];
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        this.options = options;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<?> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        setLists(true, options1, options2, options3);
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        setLists(false, options1, options2, options3);
    }

    public void setSelectOptions(int... options) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = i < options.length ? options[i] : 0;
        }
        refresh();
    }

    @Override
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }

    private void setLists(boolean linked, List<?>... given) {
        this.linked = linked;
        wheelRow.removeAllViews();
        for (int i = 0; i < 3; i++) {
            lists[i] = given[i];
            final int level = i;
            wheels[i] = given[i] == null ? null : addWheel((picker, oldVal, newVal) -> {
                selected[level] = newVal;
                if (this.linked) {
                    for (int j = level + 1; j < 3; j++) selected[j] = 0;
                }
                refresh();
            });
        }
        refresh();
    }

    /** The items a wheel offers now: for linked lists, the sublist of the choices before it. */
    private List<?> items(int level) {
        List<?> items = lists[level];
        for (int i = 0; linked && i < level && items != null; i++) {
            items = selected[i] < items.size() ? (List<?>) items.get(selected[i]) : null;
        }
        return items;
    }

    @Override
    protected void refresh() {
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) continue;
            List<?> items = items(i);
            int count = items == null ? 0 : items.size();
            String[] labels = new String[Math.max(count, 1)];
            labels[0] = "";
            for (int j = 0; j < count; j++) labels[j] = label(items.get(j));
            selected[i] = Math.max(0, Math.min(selected[i], labels.length - 1));
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(labels.length - 1);
            wheels[i].setDisplayedValues(labels);
            wheels[i].setValue(selected[i]);
        }
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
