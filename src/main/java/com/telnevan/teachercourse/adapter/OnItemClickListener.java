/*
 * Row tap callback carrying the tapped view and its adapter position; SimpleRecyclerViewHolder
 * invokes it.
 */
package com.telnevan.teachercourse.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

}
