/*
 * Shows the subject filter entries as a grid of labelled cells. addRest replaces the entries, and
 * getView colours each cell by the entry's flag, so whichever entries are flagged appear as
 * chosen.
 */
package com.telnevan.errortopic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.errortopic.R;
import com.telnevan.errortopic.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject filter of my wrong questions; the flagged subject is shown as chosen.
 */
public class ErrorMenuGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show up until
     * the next addRest.
     */
    private List<MenuEntity> menuList = new ArrayList<>();

    public ErrorMenuGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents with a copy of the given list.
     */
    public void addRest(List<MenuEntity> restList) {
        // Clearing first makes addRest a replacement, not an append. Passing an empty list empties
        // the grid.
        menuList.clear();
        menuList.addAll(restList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_menu, parent, false);
        }
        MenuEntity menuEntity = menuList.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(menuEntity.getName());
        // Both branches set both the background and the text colour. Without this, a reused cell
        // would keep the chosen colours from a previous entry.
        if (menuEntity.isFlag()) {
            tvName.setBackgroundColor(ContextCompat.getColor(context, R.color.error_blue));
            tvName.setTextColor(ContextCompat.getColor(context, R.color.error_white));
        } else {
            tvName.setBackgroundColor(ContextCompat.getColor(context, R.color.error_page));
            tvName.setTextColor(ContextCompat.getColor(context, R.color.error_text));
        }
        return convertView;
    }
}
