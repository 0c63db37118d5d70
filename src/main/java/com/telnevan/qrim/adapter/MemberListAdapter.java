/*
 * Binds member rows for a RecyclerView and toggles each row's selection on tap, with no
 * restriction on which rows can be selected. Flag 0 rows show staff fields and flag 1 rows show
 * student fields. Selection is stored on each MembersList.VOC entry, and an optional
 * OnMemberChangeListener is told after every tap so the caller can re-read the list.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.view.View;

import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MemberListAdapter extends CommonAdapter<MembersList.VOC> {
    private OnMemberChangeListener onMemberChangeListener;


    public MemberListAdapter(Context context, int layoutId, List<MembersList.VOC> datas) {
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
        // The icon is set from the data on every bind, so a recycled view never shows a stale
        // selection mark.
        if (vocBean.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data object and the icon are updated together, so the row stays correct
                // without rebinding. Any entry can be selected; unlike AddMemberListAdapter,
                // joined members are not checked.
                if (vocBean.isSelected()) {
                    vocBean.setSelected(false);
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_unselected);
                } else {
                    vocBean.setSelected(true);
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_member_selected);
                }
                // The listener gets no arguments and is called on every tap, so it must read the
                // selection from the data list itself.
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
