package com.telnevan.meschool.adapter;

import android.content.Context;

import com.telnevan.actionorderform.adapter.AddImageAdapter;

/**
 * The picked homework pictures with a trailing add tile, the same grid the order screens use.
 */
public class WorkImageAdapter extends AddImageAdapter {

    public WorkImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }
}
