// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Three linked lists: the second shows the entries under the first's choice, the third those
 * under the first two. Each entry shows as its toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, boolean isDialog, OnOptionsSelectListener listener) {
        super(context, isDialog);
        this.listener = listener;
        addButtonBar("取消", "确定");
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        picker3 = new NumberPicker(context);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(picker2, options2.get(newVal));
            fill(picker3, options3.get(newVal).get(0));
        });
        picker2.setOnValueChangedListener((p, oldVal, newVal) ->
                fill(picker3, options3.get(picker1.getValue()).get(newVal)));
        LinearLayout row = new LinearLayout(context);
        row.addView(picker1, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(picker2, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(picker3, new LinearLayout.LayoutParams(0, -2, 1));
        container.addView(row);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(picker1, options1);
        // A null second or third list throws here, while the library accepts null lists and hides
        // those wheels.
        fill(picker2, options2.get(0));
        fill(picker3, options3.get(0).get(0));
    }

    /**
     * Shows the entries and selects the first; an empty list shows one blank entry.
     */
    private static void fill(NumberPicker picker, List<?> items) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    @Override
    public void returnData() {
        // The view argument is always null in this stub; the library passes the view that was
        // clicked.
        listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), null);
    }
}
