/*
 * Lists the teacher's classes so the user can switch between them; each row shows grade plus class
 * name and the school. addRest replaces the adapter's own copy of the entries and refreshes the
 * list. getView reuses row views through a ViewHolder kept in the view tag.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.TeacherClass;

import java.util.ArrayList;

/** 切换班级
 */
public class ClassSelectAdapter extends BaseAdapter {

    Context context;
    private final LayoutInflater inflater;

    /**
     * Owned by the adapter and changed only through addRest, which copies the caller's entries.
     */
    private ArrayList<TeacherClass> arrayList = new ArrayList<>();

    public ClassSelectAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces all rows; a null argument throws from addAll.
     */
    public void addRest(ArrayList<TeacherClass> arrayList){
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final TeacherClass teacherClass = arrayList.get(position);

        ViewHolder holder = null;

        // Inflates and caches lookups only for new rows; recycled rows reuse the tagged holder and
        // have both texts overwritten below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_class_select, null);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
            holder.tvSchool = (TextView) convertView.findViewById(R.id.tv_school);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Grade and class names are joined with no separator, e.g. "A" and "B" give "AB"; a null
        // part shows as the text "null" through string concatenation.
        holder.tvClass.setText(teacherClass.getGradeName()+ teacherClass.getClassName());
        holder.tvSchool.setText(teacherClass.getSchoolName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvClass;
        TextView tvSchool;
    }
}
