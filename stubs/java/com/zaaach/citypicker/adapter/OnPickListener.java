// Stand-in for the CityPicker library: only the members this project calls.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/**
 * Gets the picked city, and the request to locate when the picker has no located city.
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
