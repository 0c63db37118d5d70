// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gives the custom layout's root view so the caller can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
