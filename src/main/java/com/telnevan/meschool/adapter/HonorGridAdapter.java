/*
 * Supplies grid cells that each show one school honor's picture. addRest replaces the whole list
 * and redraws. getView inflates item_honor only for new cells, keeps the image view in a
 * ViewHolder on the tag, and loads the honor's picture into it on every bind.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.SchoolHonorEntity;

import java.util.ArrayList;
import java.util.List;

public class HonorGridAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    private List<SchoolHonorEntity.ListBean> arrayList = new ArrayList<>();

    public HonorGridAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Replaces the list rather than appending to it. A null list throws from addAll.
     */
    public void addRest(List<SchoolHonorEntity.ListBean> list){
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList==null?0:arrayList.size();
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
        ViewHolder viewHolder;
        // Read by position straight from the list set by addRest, because getItem returns null for
        // every position.
        SchoolHonorEntity.ListBean listBean = arrayList.get(position);
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_honor,null);
            viewHolder.icon=convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The picture is reloaded on each bind so a recycled cell shows the current position's
        // honor, not the honor it was created for.
        GlideUtils.loadBanner(context,listBean.getPic(),viewHolder.icon);

        return convertView;
    }

    private  class ViewHolder{
        ImageView icon;
    }
}
