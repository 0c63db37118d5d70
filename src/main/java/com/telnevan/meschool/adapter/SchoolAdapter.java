package com.telnevan.meschool.adapter;

import android.content.Context;

/**
 * The grid of schools or brands (picture and name), the same grid the brand home shows.
 */
public class SchoolAdapter extends BrandHomeAdapter {

    public SchoolAdapter(Context context) {
        super(context);
    }
}
