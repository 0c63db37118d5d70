/*
 * Shows each Examination as one row. bindData sets only the tv_name text, taken from the
 * examination's type, and nothing else in the layout.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.Examination;
import com.telnevan.qrim.adapter.SimpleRecyclerViewAdapter;
import com.telnevan.qrim.adapter.SimpleRecyclerViewHolder;

/**
 * 成绩列表
 */
public class AchievementListAdapter extends SimpleRecyclerViewAdapter<Examination> {

    public AchievementListAdapter(@NonNull Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, Examination examination) {
        holder.setText(R.id.tv_name, examination.getType());
    }
}
