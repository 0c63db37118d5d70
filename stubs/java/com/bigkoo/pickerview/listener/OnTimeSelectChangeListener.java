// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Gets the time each time a field changes.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
