/*
 * Holds one category's numeric id and display name, both read-only here.
 */
package com.telnevan.qrapi.been;

/**
 * A course category.
 */
public class MenuEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
