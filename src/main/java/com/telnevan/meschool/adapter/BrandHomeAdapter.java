/*
 * Feeds brand entries to a list view, one image and name per row. addRest replaces the adapter's
 * own copy of the entries and refreshes the list. getView reuses row views through a ViewHolder
 * kept in the view tag and loads each school image through GlideUtils.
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
import com.telnevan.qrapi.been.SchoolOrBrandEntity;

import java.util.ArrayList;
import java.util.List;

/** 品牌主页
 */
public class BrandHomeAdapter extends BaseAdapter {

    Context context;
    private final LayoutInflater inflater;

    /**
     * Owned by the adapter and only changed through addRest, which copies the caller's entries
     * into it.
     */
    private List<SchoolOrBrandEntity.ListBean> arrayList = new ArrayList<>();

    public BrandHomeAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces all rows; a null argument throws from addAll
     * after the old rows are already gone.
     */
    public void addRest(List<SchoolOrBrandEntity.ListBean> arrayList){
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

        // The entry is read before any view work; the position is within the range reported by
        // getCount.
        final SchoolOrBrandEntity.ListBean listBean = arrayList.get(position);

        ViewHolder holder = null;

        // Inflates and caches lookups only for new rows; recycled rows take the holder from their
        // tag and have their image and name overwritten below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_brand_home, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind so a recycled row does not keep the previous brand's image.
        GlideUtils.loadBanner(context,listBean.getSchoolImg(),holder.icon);
        holder.tvName.setText(listBean.getName());

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView tvName;
    }
}
