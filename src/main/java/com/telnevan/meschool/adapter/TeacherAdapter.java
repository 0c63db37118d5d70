/*
 * Shows each teacher of a held list as a row: a photo loaded through GlideUtils from the image
 * url, then the name and the introduction. addRest replaces the list and triggers a redraw.
 * getView inflates a row only when the list view offers no recycled one.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.TeacherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a school's teachers: photo, name and introduction.
 */
public class TeacherAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * addRest copies elements into this list, so later changes to the caller's list do not affect
     * the rows until addRest is called again.
     */
    private final List<TeacherEntity.ListBean> arrayList = new ArrayList<>();

    public TeacherAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown teachers with the list.
     */
    public void addRest(List<TeacherEntity.ListBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_school_teacher, parent, false);
        }
        TeacherEntity.ListBean teacher = arrayList.get(position);
        // The photo and both texts are set on every bind, including recycled rows, so a reused
        // view does not keep the teacher it showed before.
        GlideUtils.loadPersonInfo(context.getApplicationContext(), teacher.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_teacher_icon));
        ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(teacher.getTeacherName());
        ((TextView) convertView.findViewById(R.id.tv_teacher_detail)).setText(teacher.getDetail());
        return convertView;
    }
}
