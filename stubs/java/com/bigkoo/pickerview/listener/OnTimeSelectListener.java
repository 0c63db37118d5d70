// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Gets the chosen time.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
