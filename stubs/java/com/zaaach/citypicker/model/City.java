// Stand-in for the CityPicker library: only the members this project calls.
package com.zaaach.citypicker.model;

/**
 * A city: its name, its province and its code.
 */
public class City {

    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
