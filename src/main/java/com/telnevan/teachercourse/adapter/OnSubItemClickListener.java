/*
 * Tap callback for nested lists, carrying the view plus the outer row position and the inner item
 * position.
 */
package com.telnevan.teachercourse.adapter;

import android.view.View;

public interface OnSubItemClickListener {
    void onItemClick(View view, int mainPos, int subPos);

}
