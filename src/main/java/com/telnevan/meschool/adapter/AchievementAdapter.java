/*
 * Binds subject score rows for a RecyclerView and highlights at most one of them. convert writes
 * the formatted score and the subject name, then colours the row. The row whose position equals
 * mPosition gets a blue background with white text, and every other row gets a white background
 * with blue score and dark name text. Callers choose the highlighted row through setmPosition.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.graphics.Color;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.SubjectScoreList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 成绩点击
 */
public class AchievementAdapter extends CommonAdapter<SubjectScoreList> {

    /**
     * Holds the index of the highlighted row; -1 matches no position, so no row is highlighted
     * until setmPosition is called.
     */
    private int mPosition = -1;

    public AchievementAdapter(Context context, int layoutId, List<SubjectScoreList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectScoreList ioc, int position) {
        holder.setText(R.id.tv_score, getNum(ioc.getScore()));
        holder.setText(R.id.tv_name, ioc.getSubject());
        if (mPosition == position) {
            holder.setBackgroundColor(R.id.item_bg, Color.parseColor("#4990e2"));
            holder.setTextColor(R.id.tv_score, mContext.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundColor(R.id.item_bg, Color.parseColor("#FFFFFF"));
            holder.setTextColor(R.id.tv_score, Color.parseColor("#4990e2"));
            holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
        }
    }

    /**
     * Only stores the index and does not notify the adapter, so rows keep their old colours until
     * they are bound again.
     */
    public void setmPosition(int mPosition){
        this.mPosition = mPosition;
    }

    /**
     * Drops a zero fraction: 90.0f gives "90" because its int part equals the value, while 87.5f
     * leaves 87 - 87.5 = -0.5 and gives "87.5".
     */
    private String getNum(float num){
        Double aDouble = (double)num;
        if(aDouble.intValue() - num == 0){
            return String.valueOf(aDouble.intValue());
        }else {
            return String.valueOf(num);
        }
    }
}
