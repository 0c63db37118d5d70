/*
 * Lists comments in a ListView, each row showing the commenter's avatar, name, time and text.
 * addRest replaces the stored comments and redraws. getView inflates a row only when none is
 * offered for reuse, caches its views in a ViewHolder tag, and rebinds every field from the entry
 * at the position, loading the avatar through GlideUtils.loadCommnuity.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.CourseCommentListEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    List<CourseCommentListEntity.ListBean> arrList = new ArrayList();

    public NewsDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Within this class arrList starts empty and is only cleared and refilled, so the count is
        // 0 before the first addRest.
        return arrList == null ? 0 : arrList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Because the whole list is replaced, each call must carry every comment that should be shown.
     */
    public void addRest(List<CourseCommentListEntity.ListBean> list) {
        arrList.clear();
        arrList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseCommentListEntity.ListBean bean = arrList.get(position);
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its four views; a recycled row takes
        // its cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_news_datail, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are rewritten on each bind, so a recycled row shows nothing from its
        // earlier comment.
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreateTime());
        holder.tvName.setText(bean.getUserName());
        GlideUtils.loadCommnuity(context, bean.getIcon(), holder.icon);

        return convertView;
    }

    private class ViewHolder {
        TextView tvContent, tvTime, tvName;
        RoundImageView icon;
    }
}
