/*
 * Keeps its own copy of the search words and shows each word as one row, with the word in the
 * row's text view. addRest swaps the whole copy and asks the list to redraw. getView inflates a
 * row only when no recycled view is offered.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.meschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of search words: the past searches or the hot searches.
 */
public class NewsSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * addRest copies the elements in, so later changes to the caller's list do not reach the rows.
     */
    private final List<String> xList = new ArrayList<>();

    public NewsSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown words with the list.
     */
    public void addRest(List<String> list) {
        xList.clear();
        // A null list throws here after the clear, leaving the adapter empty.
        xList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_word)).setText(xList.get(position));
        return convertView;
    }
}
