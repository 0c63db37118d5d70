package com.telnevan.qrim.adapter;

import android.view.View;

/**
 * 单击
 */
public interface OnSubItemClickListener {
    /**
     * A {@link View} has been clicked.
     * @param view the clicked view.
     * @param position the clicked item position.
     * @param subPosition the clicked sub item position.
     */
    void onItemClick(View view, int position, int subPosition);
}
