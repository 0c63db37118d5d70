/*
 * Binds each member entry to a row showing its name, subtitle and a selection icon, and a tap on
 * the row flips that entry's own selected flag. After each tap it notifies the optional change
 * listener and then redraws the whole list, so the icon always follows the flag stored on the data
 * object rather than any state kept in the view.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.view.View;

import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 可切换选中状态的人员列表
 */

public class MemberListSingleChooseAdapter extends CommonAdapter<MembersList.VOC> {

    public MemberListSingleChooseAdapter(Context context, int layoutId, List<MembersList.VOC> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MembersList.VOC o, final int position) {
        holder.setText(R.id.tv_name, o.getName());
        holder.setText(R.id.tv_job, o.getSubName());
        // The icon is set on both branches each time a row is bound, because a recycled row would
        // otherwise keep the previous item's image.
        if (o.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
        }
        // The click handler captures the item itself rather than its position, and each bind
        // replaces the handler, so a tap toggles whichever entry the row currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (o.isSelected()) {
                    o.setSelected(false);
                } else {
                    o.setSelected(true);
                }
                if (onMemberChangeListener != null) {
                    onMemberChangeListener.onMemberChanged();
                }
                // A full refresh re-runs convert for visible rows, which is what swaps the icon
                // after the flag changes.
                notifyDataSetChanged();
            }
        });
    }

    private MemberListSingleChooseAdapter.OnSingleMemberChangeListener onMemberChangeListener;

    public interface OnSingleMemberChangeListener {
        void onMemberChanged();
    }

    public void setOnMemberChangeListener(MemberListSingleChooseAdapter.OnSingleMemberChangeListener onMemberChangeListener) {
        this.onMemberChangeListener = onMemberChangeListener;
    }
}
