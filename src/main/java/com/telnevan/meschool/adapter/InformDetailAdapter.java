/*
 * Lists replies to a notice in a ListView, each row showing the replier's avatar, name, reply time
 * and text. addRest replaces the stored replies and redraws. getView binds the entry at each
 * position into a row that is inflated once and cached through a ViewHolder tag, loading the
 * avatar with GlideUtils.loadCommnuity.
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
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.InformReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class InformDetailAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    private List<InformReplyEntity.ListBean> arrayList = new ArrayList();


    public InformDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The previous replies are discarded, so each call has to carry the full set to show; an empty
     * list leaves no rows.
     */
    public void addRest(List<InformReplyEntity.ListBean> list) {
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
        InformReplyEntity.ListBean bean = arrayList.get(position);
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled one reuses its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inform_detail, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Avatar, name, time and text are all overwritten on each bind, so nothing from a recycled
        // row's earlier reply stays visible.
        GlideUtils.loadCommnuity(context, bean.getIcon(), holder.icon);
        holder.tvName.setText(bean.getUserName());
        holder.tvTime.setText(bean.getReplyTime());
        holder.tvContent.setText(bean.getReplyContent());
        return convertView;
    }


    private class ViewHolder {
        TextView tvName, tvTime, tvContent;
        RoundImageView icon;
        ImageView line;

    }
}
