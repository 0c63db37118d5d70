/*
 * Shows a list of question entries as title rows, each bound from the entry's question text.
 * addRest swaps in a new list and redraws, and rows are recycled through a ViewHolder kept on the
 * view's tag.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonQuesAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    Context context;
    private List<QuestionEntity.ListBean> arrayList = new ArrayList<>();

    public CommonQuesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list before adding, so each call replaces the whole list instead of appending to
     * it. A null list throws from addAll.
     */
    public void addRest(List<QuestionEntity.ListBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        QuestionEntity.ListBean questionEntity = arrayList.get(i);
        // Only a new row inflates item_common_ques and looks up its title view. Recycled rows read
        // the cached holder from the tag instead of searching the layout again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_common_ques, null);
            viewHolder.tvTitle = view.findViewById(R.id.tv_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvTitle.setText(questionEntity.getQuestion());
        return view;
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}
