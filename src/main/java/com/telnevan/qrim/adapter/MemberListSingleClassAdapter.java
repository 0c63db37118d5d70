/*
 * Renders member entries of two kinds, choosing the displayed fields by flag: 0 shows user name
 * and subtitle, 1 shows student name and relation. Entries contained in the list given to
 * setSelected are always drawn as selected and ignore taps, while other entries toggle their own
 * selected flag. Icons are set and taps toggle only once that list has been supplied. Every tap
 * still fires the change listener and refreshes the whole list.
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
 * 人员列表，已在 selected 中的成员始终显示为选中且不可切换
 */

public class MemberListSingleClassAdapter extends CommonAdapter<MembersList.VOC> {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<MembersList.VOC> selected;

    public MemberListSingleClassAdapter(Context context, int layoutId, List<MembersList.VOC> datas) {
        super(context, layoutId, datas);
    }

    public void setSelected(List<MembersList.VOC> selected) {
        this.selected = selected;
    }

    @Override
    protected void convert(ViewHolder holder, final MembersList.VOC o, final int position) {
        // A flag other than 0 or 1 sets neither text view.
        if (o.getFlag() == 0) {
            holder.setText(R.id.tv_name, o.getUserName());
            holder.setText(R.id.tv_job, o.getSubName());
        } else if (o.getFlag() == 1) {
            holder.setText(R.id.tv_name, o.getStudentName());
            holder.setText(R.id.tv_job, o.getRelation());
        }
        if (selected != null) {
            // List.contains compares with the item's equals method; a match shows as selected
            // regardless of the item's own flag.
            if (selected.contains(o)) {
                holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
            } else {
                if (o.isSelected()) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
                } else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
                }
            }
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries in the selected list are locked: tapping one leaves isSelected
                // unchanged, yet the listener and refresh below still run.
                if (selected != null && !selected.contains(o)) {
                    if (o.isSelected()) {
                        o.setSelected(false);
                    } else {
                        o.setSelected(true);
                    }
                }

                if (onMemberChangeListener != null) {
                    onMemberChangeListener.onMemberChanged();
                }

                notifyDataSetChanged();
            }
        });
    }

    private OnMemberChangeListener onMemberChangeListener;

    public interface OnMemberChangeListener {
        void onMemberChanged();
    }

    public void setOnMemberChangeListener(OnMemberChangeListener onMemberChangeListener) {
        this.onMemberChangeListener = onMemberChangeListener;
    }
}
