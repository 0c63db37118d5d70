/*
 * Shows each subject from the given list as a grid cell labelled with the subject name. Cells are
 * reused when the grid offers them.
 */
package com.telnevan.errortopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.errortopic.R;
import com.telnevan.qrapi.been.ErrorTopicEntity;

import java.util.List;

/**
 * The subjects of the wrong-question book on its home screen, one cell each.
 */
public class ErrorTopicGridAdapter extends BaseAdapter {

    private Context context;
    private List<ErrorTopicEntity.ErrorListBean> errorList;

    public ErrorTopicGridAdapter(Context context, List<ErrorTopicEntity.ErrorListBean> errorList) {
        this.context = context;
        this.errorList = errorList;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid. getItem and getView are not reached for it.
        return errorList == null ? 0 : errorList.size();
    }

    @Override
    public Object getItem(int position) {
        return errorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when no view is given reuses old cells, and the name is set each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_grid, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(errorList.get(position).getSubjectName());
        return convertView;
    }
}
