/*
 * Lists a teacher's experience entries, each as a row with a title and content text. The
 * constructor keeps a reference to the given list, not a copy, so the rows follow whatever that
 * list holds when the view next asks. The owner must call notifyDataSetChanged after changing the
 * list.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.TeacherDetailEntity;

import java.util.List;

/**
 * Rows of a teacher's experience: title and content.
 */
public class TeacherDetailAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<TeacherDetailEntity.TeacherExperienceListBean> list;

    public TeacherDetailAdapter(Context context, List<TeacherDetailEntity.TeacherExperienceListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getItem and getView, which
        // do not check for null, are never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacher_experience, parent, false);
        }
        TeacherDetailEntity.TeacherExperienceListBean experience = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_experience_title)).setText(experience.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_experience_content)).setText(experience.getContent());
        return convertView;
    }
}
