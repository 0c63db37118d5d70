package com.telnevan.actionorderform.adapter;

import android.view.View;

/**
 * 项目的recycler点击事件
 */

public interface OnItemClickListener {
    /**
     * RecyclerView的点击事件的回调
     * @param view 被点击的view对象
     * @param position 点击item在RecyclerView中的位置
     */
    void onItemClick(View view, int position);
}
