/*
 * Lists one subject's wrong questions. Each row has a number and the question's content rendered
 * from HTML, and addRest replaces the rows.
 */
package com.telnevan.errortopic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.errortopic.R;
import com.telnevan.qrapi.been.ErrorDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong questions of one subject, numbered, with their HTML content.
 */
public class ErrorTopicDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list, so the caller's list is not kept after addRest.
     */
    private List<ErrorDetailEntity.RowsBean> rowsList = new ArrayList<>();

    public ErrorTopicDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents with a copy of the given list.
     */
    public void addRest(List<ErrorDetailEntity.RowsBean> restList) {
        // Clearing first means the new list replaces the old one. An empty list leaves no rows.
        rowsList.clear();
        rowsList.addAll(restList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowsList.size();
    }

    @Override
    public Object getItem(int position) {
        return rowsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_detail, parent, false);
        }
        TextView tvNum = convertView.findViewById(R.id.tv_num);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        // The number comes from the position, so it counts from one. Row 0 shows "1.", and numbers
        // shift when the list changes.
        tvNum.setText((position + 1) + ".");
        String content = rowsList.get(position).getContent();
        // Null content shows as empty text.
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
        return convertView;
    }
}
