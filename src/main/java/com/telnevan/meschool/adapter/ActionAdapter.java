/*
 * Feeds campus activity entries to a list view. addRest replaces the adapter's own copy of the
 * entries and refreshes the list. getView reuses row views through a ViewHolder kept in each
 * view's tag, loads the picture through GlideUtils and shows the title and view count.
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
import com.telnevan.qrapi.been.SchoolActionEntity;

import java.util.ArrayList;
import java.util.List;

/** 校园活动
 */
public class ActionAdapter extends BaseAdapter {

    Context context;
    private final LayoutInflater inflater;

    /**
     * Owned by the adapter: addRest copies entries into it, so later changes to the caller's list
     * do not show until addRest is called again.
     */
    private List<SchoolActionEntity.ListBean> arrayList = new ArrayList<>();

    public ActionAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending; a null argument
     * throws from addAll after the old rows are already cleared.
     */
    public void addRest(List<SchoolActionEntity.ListBean> arrayList){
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

        // The position comes from getCount, so it indexes a valid entry as long as the list is not
        // changed without notifying.
        final SchoolActionEntity.ListBean listBean = arrayList.get(position);

        ViewHolder holder = null;

        // New rows are inflated and their view lookups cached once; recycled rows reuse the holder
        // from the tag, so every view below must be set on each call to overwrite the recycled
        // row's values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_action, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.tvEyes = (TextView) convertView.findViewById(R.id.tv_eyes);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.loadBanner(context,listBean.getPic(),holder.icon);
        // Appending "" turns the count into a String; passing an int alone to setText would be
        // read as a string resource id.
        holder.tvEyes.setText(listBean.getShowCount()+"");
        holder.tvContent.setText(listBean.getTitle());


        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView tvContent;
        TextView tvEyes;
    }
}
