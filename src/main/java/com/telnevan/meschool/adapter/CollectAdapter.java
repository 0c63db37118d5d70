/*
 * Feeds a list of collected items, showing news rows or course rows depending on the type fixed at
 * construction. A caller replaces the whole data set through addRest, which also tells the
 * listener whether the new list is empty. setFlag switches a selection mode that shows a dot on
 * every row, and a tap on that dot is reported back with the row position. Course rows also look
 * up the latest played record for the item's resource id to fill a subtitle.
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
import com.telnevan.meschool.manager.CourseManager;
import com.telnevan.qrapi.been.CollectEntity;
import com.telnevan.qrapi.db.CoursePlay;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
    /**
     * Only a type of 1 selects the news layout and text. Any other value takes the course paths at
     * inflate and bind, while the course-only views are looked up only when the type is 4.
     */
    private final int TYPE_NEWS = 1;
    private final int TYPE_COURSE = 4;
    private int type;
    Context context;
    private ClickSelectListener listener;
    /**
     * When true, every row shows its select dot. It is changed only through setFlag, which redraws
     * the list.
     */
    Boolean flag = false;
    private final LayoutInflater inflater;
    private List<CollectEntity.ListBean> arrayList = new ArrayList<>();

    public CollectAdapter(Context context, ClickSelectListener listener, int type) {
        this.context = context;
        this.type=type;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows rather than appending to them, then redraws. It then calls refresh(true)
     * for an empty list and refresh(false) otherwise. The list must not be null, because addAll
     * and size are called on it.
     */
    public void addRest(List<CollectEntity.ListBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
        if (list.size() == 0) {
            listener.refresh(true);
        }else{
            listener.refresh(false);
        }
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Read first so the bean's fields can fill whichever holder is used below, new or
        // recycled.
        final CollectEntity.ListBean collectEntity = arrayList.get(position);
        // A new row inflates the layout for the adapter's type and caches its child views in a
        // ViewHolder on the tag. Recycled rows reuse that holder, which works because every row in
        // one adapter shares the same layout.
        if (view == null) {
            viewHolder = new ViewHolder();
            if(type==TYPE_NEWS){
                view = inflater.inflate(R.layout.item_collect, null);
            }else{
                view = inflater.inflate(R.layout.item_collect_course,null);
            }
            viewHolder.ivDot = view.findViewById(R.id.iv_dot);
            viewHolder.ivIcon = view.findViewById(R.id.icon);
            viewHolder.tvTitle = view.findViewById(R.id.tv_title);
            viewHolder.tvContent = view.findViewById(R.id.tv_content);
            if(type==TYPE_COURSE){
                viewHolder.tvFree=view.findViewById(R.id.tv_free);
                viewHolder.tvLittleTitle = view.findViewById(R.id.tv_littel_title);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled row keeps whatever state a
        // previous position left on it.
        if(flag){
            viewHolder.ivDot.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivDot.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so the captured position matches the row now shown,
        // not the row the view was first built for.
        viewHolder.ivDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    listener.clickSelect(position);
            }
        });
         if(type==TYPE_NEWS){
             viewHolder.tvContent.setText(collectEntity.getDiscusscount()+"评论　|　"+collectEntity.getShowcount()+"已读");
        }else {
             // An isFree value of "1" shows the free badge, and any other value hides it.
             if(collectEntity.getIsFree().equals("1")){
                 viewHolder.tvFree.setVisibility(View.VISIBLE);
             }else{
                 viewHolder.tvFree.setVisibility(View.GONE);
             }
             // The resource id string goes through Integer.decode, so decimal, 0x-hex and
             // leading-zero octal forms are accepted, and a non-numeric id throws
             // NumberFormatException. With no stored play record, the subtitle is set to empty so
             // a recycled row shows no stale text.
             CoursePlay coursePlayDao = CourseManager.getCoursePlayDao(Integer.decode(collectEntity.getResourceId()));
             if(coursePlayDao!=null){
                 viewHolder.tvLittleTitle.setText("最新："+coursePlayDao.getTitle());
             }else{
                 viewHolder.tvLittleTitle.setText("");
             }
         }
            viewHolder.tvTitle.setText(collectEntity.getTitle());
            // Title and image are bound for both types. The image goes through
            // GlideUtils.loadRoundBanner with the fixed last argument 7.
            GlideUtils.loadRoundBanner(context, collectEntity.getUri(), viewHolder.ivIcon, 7);

        return view;
    }

    private class ViewHolder {
        ImageView ivDot;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvLittleTitle;
        TextView tvFree;
    }

    /**
     * Callbacks to the owning screen. clickSelect receives the tapped row's position, and refresh
     * receives true when addRest was given an empty list.
     */
    public interface ClickSelectListener {
        void clickSelect(int position);
        void refresh(boolean flag);

    }
}
