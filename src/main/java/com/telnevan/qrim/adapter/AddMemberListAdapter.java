/*
 * Binds member rows for a RecyclerView and lets the user toggle each row's selection by tapping
 * it. Each row shows either staff fields or student fields, chosen by the entry's flag. Members
 * already in the group are drawn half-transparent and cannot be newly selected. Selection is
 * stored on the MembersList.VOC objects themselves, so a caller notified through
 * OnMemberChangeListener reads the current choice back from the data list.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.view.View;

import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddMemberListAdapter extends CommonAdapter<MembersList.VOC> {
    /**
     * Optional callback; it stays null until setOnMemberChangeListener is called, and clicks still
     * toggle selection without it.
     */
    private OnMemberChangeListener onMemberChangeListener;


    public AddMemberListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MembersList.VOC vocBean, int position) {

        // Flag 0 shows user name and sub name, and flag 1 shows student name and relation. Any
        // other flag sets no text, so a recycled view keeps the previous row's text.
        if (vocBean.getFlag() == 0) {
            holder.setText(R.id.tv_name, vocBean.getUserName());
            holder.setText(R.id.tv_job, vocBean.getSubName());
        } else if (vocBean.getFlag() == 1) {
            holder.setText(R.id.tv_name, vocBean.getStudentName());
            holder.setText(R.id.tv_job, vocBean.getRelation());
        }
        // Both branches set alpha because row views are recycled; without the reset, a joined
        // member's 0.5 alpha would carry over to the next row bound into that view.
        if (vocBean.getIsJoinedGroup() == 1) {
            holder.getConvertView().setAlpha(0.5f);
        } else {
            holder.getConvertView().setAlpha(1f);
        }
        if (vocBean.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vocBean.isSelected()) {
                    vocBean.setSelected(false);
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
                } else {
                    // Joined members can still be deselected but never selected. The listener
                    // below fires even when a tap on a joined, unselected row changed nothing.
                    if (vocBean.getIsJoinedGroup() != 1) {
                        vocBean.setSelected(true);
                        holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
                    }
                }
                if (onMemberChangeListener != null) {
                    onMemberChangeListener.onMemberChanged();
                }
            }
        });
    }

    public void setOnMemberChangeListener(OnMemberChangeListener onMemberChangeListener) {
        this.onMemberChangeListener = onMemberChangeListener;
    }

    public interface OnMemberChangeListener {
        public void onMemberChanged();
    }
}
