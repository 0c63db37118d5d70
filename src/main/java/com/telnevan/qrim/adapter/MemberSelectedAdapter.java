/*
 * Adapter for the chosen members that relies on the base adapter for inflation, item storage and
 * click forwarding; bindData fills no views, so each row shows its layout as inflated.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnevan.qrapi.been.MembersList;

/**
 *  选中的成员列表
 *
 */

public class MemberSelectedAdapter extends SimpleRecyclerViewAdapter<MembersList.VOC> {
    public MemberSelectedAdapter(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, MembersList.VOC data) {
    }
}
