package com.telnevan.community.adapter;

import android.content.Context;

import com.telnevan.teachercourse.adapter.AddImageAdapter;

/**
 * The same grid of picked pictures with an "add" tile as {@link AddImageAdapter}.
 */
public class CommunityIssueAdapter extends AddImageAdapter {

    public CommunityIssueAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
