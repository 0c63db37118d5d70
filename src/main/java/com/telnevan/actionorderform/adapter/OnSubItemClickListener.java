package com.telnevan.actionorderform.adapter;

import android.view.View;

/**
 * Callback for a click on a child view inside a row. It passes both the row position and the
 * sub-item position.
 */
public interface OnSubItemClickListener {
    /**
     * 用来处理条目中子布局的点击事件
     * @param view          被点击的View对象
     * @param postion       点击item的位置
     * @param subItemPos    子布局所在的Item位置
     */
    void onItemClick(View view, int postion, int subItemPos);
}
