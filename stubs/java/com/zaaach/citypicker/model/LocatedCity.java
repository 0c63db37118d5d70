// Stand-in for the CityPicker library: only the members this project calls.
package com.zaaach.citypicker.model;

/**
 * The city where the device was located.
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
