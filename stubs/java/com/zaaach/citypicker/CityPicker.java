// Stand-in for the CityPicker library: only the members this project calls.
package com.zaaach.citypicker;

import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * Shows the city list as a dialog (CityPickerDialogFragment) and keeps the located city between
 * showings.
 */
public class CityPicker {

    /** The state locateComplete gets when locating worked. */
    private static final int LOCATE_SUCCESS = 132;

    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager fragmentManager;
    private boolean animation;
    private OnPickListener onPickListener;
    private LocatedCity locatedCity;
    private boolean locating;
    private boolean locateFailed;
    private CityPickerDialogFragment dialog;

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    public void setLocatedCity(LocatedCity city) {
        locatedCity = city;
        locating = false;
        locateFailed = false;
        refresh();
    }

    /**
     * Ends a locating that onLocate started; a state other than 132 means it failed.
     */
    public void locateComplete(LocatedCity city, int state) {
        if (state == LOCATE_SUCCESS) {
            setLocatedCity(city);
        } else {
            locating = false;
            locateFailed = true;
            refresh();
        }
    }

    /**
     * Asks the listener to locate; its answer comes through locateComplete.
     */
    void locate() {
        locating = true;
        locateFailed = false;
        refresh();
        onPickListener.onLocate();
    }

    public void show() {
        dialog = new CityPickerDialogFragment();
        dialog.show(fragmentManager, "CityPicker");
    }

    private void refresh() {
        if (dialog != null) {
            dialog.refresh();
        }
    }

    boolean isAnimationEnabled() {
        return animation;
    }

    OnPickListener getOnPickListener() {
        return onPickListener;
    }

    LocatedCity getLocatedCity() {
        return locatedCity;
    }

    boolean isLocating() {
        return locating;
    }

    boolean isLocateFailed() {
        return locateFailed;
    }
}
