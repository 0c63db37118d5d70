/*
 * A list adapter for a post's comments on the detail screen. Each row shows "name:content", with
 * the name coloured and clickable. addRest replaces the whole list and redraws it. Rows are
 * recycled through a ViewHolder stored as the view's tag. Tapping a name opens the "/im/userinfo"
 * route with the comment's uuid and the classId given to the constructor.
 */
package com.telnevan.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.community.R;
import com.telnevan.qrapi.been.CommunityListEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and filled only through addRest, which copies the given elements.
     */
    private List<CommunityListEntity.ClassCircleDiscussListBean> discussList=new ArrayList<>();
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Sent along with the uuid when a comment author's name is tapped.
     */
    private String classId;

    public CommunityDetailListAdapter(Context context,String classId) {
        this.context=context;
        this.classId=classId;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so an empty list empties the comment list.
     */
    public void addRest(List<CommunityListEntity.ClassCircleDiscussListBean> restList) {
        discussList.clear();
        discussList.addAll(restList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(discussList==null){
            return 0;
        }
        return discussList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        final CommunityListEntity.ClassCircleDiscussListBean listBean=discussList.get(i);
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored only when no recycled view is passed in;
        // otherwise the holder is read back from the tag.
        if(view==null){
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.community_item_list,null);
            viewHolder.tvName=view.findViewById(R.id.tv_list_name);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        // Text is always "name:content", even when the content is empty.
        SpannableStringBuilder style=new SpannableStringBuilder(listBean.getDiscussUserName()
                + ":" + listBean.getDiscussContent());
        // The colour span covers only the name part, which the null check makes sure exists.
        if(listBean.getDiscussUserName()!=null){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#4990e2")),0,listBean.getDiscussUserName().length(),33);
        }

        // Each bind creates a new span that captures this row's comment, so a recycled row opens
        // the user it now shows.
        ClickableSpan span=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/im/userinfo")
                        .withString("uuid",listBean.getUuid())
                        .withString("classId",classId)
                        .navigation();
            }

            // Left empty so the span adds no link colour or underline over the colour span.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        if(listBean.getDiscussUserName()!=null){
            style.setSpan(span, 0, listBean.getDiscussUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // LinkMovementMethod is needed for the name span to get taps; the transparent highlight
        // hides the pressed-link background.
        viewHolder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.tvName.setHighlightColor(Color.TRANSPARENT);
        viewHolder.tvName.setText(style);
        return view;
    }

    /**
     * Holds the single text view so recycled rows skip the findViewById lookup.
     */
    private class ViewHolder{
        TextView tvName;
    }
}
