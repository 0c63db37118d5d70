/*
 * Feeds a ListView with school honor entries, each row showing a picture, a name and an
 * introduction. addRest swaps in a whole new list and triggers a redraw. getView then reads the
 * entry at the requested position and fills a row, either newly inflated or recycled, whose child
 * views are cached in a ViewHolder tag.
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
import com.telnevan.qrapi.been.SchoolHonorEntity;

import java.util.ArrayList;
import java.util.List;

public class HonorListAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    private List<SchoolHonorEntity.ListBean> arrayList = new ArrayList();


    public HonorListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: the old entries are dropped, so calling this with an empty
     * list leaves the view with no rows.
     */
    public void addRest(List<SchoolHonorEntity.ListBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolHonorEntity.ListBean bean = arrayList.get(position);
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so the layout is inflated once
        // and its views are stored in the tag; recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_honor, null);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Picture, name and introduction are all set on each bind, because a recycled row still
        // shows the previous entry's content until overwritten.
        GlideUtils.loadBanner(context, bean.getPic(), holder.icon);
        holder.tvName.setText(bean.getName());
        holder.tvContent.setText(bean.getIntroduce());
        return convertView;
    }


    private class ViewHolder {
        TextView tvContent, tvName;
        ImageView icon;

    }
}
