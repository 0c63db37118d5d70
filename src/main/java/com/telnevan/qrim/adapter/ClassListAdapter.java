/*
 * Shows each TeacherClass as one row whose text is the class name followed directly by the grade
 * name, with no separator, using SimpleRecyclerViewAdapter's inflation and data list.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrim.R;

public class ClassListAdapter extends SimpleRecyclerViewAdapter<TeacherClass> {
    public ClassListAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, TeacherClass data) {
        holder.setText(R.id.tv_class, data.getClassName() + data.getGradeName());
    }
}
