// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the chosen position in each of the three lists.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
