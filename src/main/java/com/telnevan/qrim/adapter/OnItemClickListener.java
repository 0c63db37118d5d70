package com.telnevan.qrim.adapter;

import android.view.View;

/**
 * 单击
 */
public interface OnItemClickListener {
    /**
     * A {@link View} has been clicked.
     * @param view the clicked view.
     * @param position the clicked item position.
     */
    void onItemClick(View view, int position);
}
