/*
 * Backs a ListView with a list the adapter owns: addRest swaps in new contents and refreshes, and
 * getView fills one row from one TeacherClass. When a recycled row is offered, getView reuses it
 * instead of inflating a new one. The new-post count is shown only when it is positive.
 */
package com.telnevan.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.community.R;
import com.telnevan.qrapi.been.TeacherClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's classes on the class circle home: grade and class name, the school, and how many new posts the class
 * has (its result).
 */
public class CommunityHomeAdapter extends BaseAdapter {

    private final List<TeacherClass> classList = new ArrayList<>();
    private final LayoutInflater inflater;

    public CommunityHomeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents rather than appending; the items are copied.
     */
    public void addRest(List<TeacherClass> restList) {
        classList.clear();
        classList.addAll(restList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int i) {
        return classList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a class across addRest calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already has this layout, so only its texts and the count's visibility are
        // reset below.
        if (view == null) {
            view = inflater.inflate(R.layout.community_item_home, viewGroup, false);
        }
        TeacherClass teacherClass = classList.get(i);
        ((TextView) view.findViewById(R.id.tv_class_name)).setText(teacherClass.getGradeName() + teacherClass.getClassName());
        ((TextView) view.findViewById(R.id.tv_school_name)).setText(teacherClass.getSchoolName());
        TextView tvResult = view.findViewById(R.id.tv_result);
        // Zero or negative hides the count, and for example 3 shows "3" followed by the fixed
        // suffix. The else branch is needed because a reused row may still show the count from an
        // earlier class.
        if (teacherClass.getResult() > 0) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(teacherClass.getResult() + "条新动态");
        } else {
            tvResult.setVisibility(View.GONE);
        }
        return view;
    }
}
