// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A time picker: one number picker for each shown field (year, month, day, hour, minute, second),
 * kept within the range; hidden fields keep the start date's value.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[6];

    /**
     * With a layoutRes, that layout goes on top (the caller's CustomListener wires its buttons)
     * instead of the cancel/submit bar.
     */
    public TimePickerView(Context context, boolean isDialog, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener, boolean[] type, String[] labels,
                          String submitText, String cancelText, Calendar date, Calendar start,
                          Calendar end, int layoutRes, CustomListener customListener) {
        super(context, isDialog);
        this.listener = listener;
        this.changeListener = changeListener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.start = start;
        this.end = end;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            addButtonBar(cancelText, submitText);
        }
        clamp();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onPicked(field, newVal));
            pickers[i] = picker;
            row.addView(picker);
            if (labels != null && labels[i] != null && !labels[i].isEmpty()) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        container.addView(row);
        refresh();
    }

    private void onPicked(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH || field == Calendar.MONTH || field == Calendar.YEAR) {
            // Keeps the day valid when the month or year changes.
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, field == Calendar.MONTH ? value - 1 : value);
            if (field != Calendar.DAY_OF_MONTH) {
                date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        } else {
            date.set(field, value);
        }
        clamp();
        refresh();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(date.getTime());
        }
    }

    private void clamp() {
        if (start != null && date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refresh() {
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12,
                date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                pickers[i].setMinValue(min[i]);
                pickers[i].setMaxValue(max[i]);
                pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    @Override
    public void returnData() {
        // The view argument is always null in this stub, unlike the library, which passes the
        // clicked view.
        listener.onTimeSelect(date.getTime(), null);
    }
}
