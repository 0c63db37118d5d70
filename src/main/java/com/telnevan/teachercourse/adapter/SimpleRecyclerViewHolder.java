/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up once per
 * holder. It offers setters for text, images and child click listeners. Taps on the row root
 * report the view and the current adapter position to the OnItemClickListener given at
 * construction.
 */
package com.telnevan.teachercourse.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SparseArray<View> mViews;
    private View mRootView;
    private OnItemClickListener mListener;

    public SimpleRecyclerViewHolder(View v, OnItemClickListener listener) {
        super(v);
        mViews = new SparseArray<>();
        mRootView = v;
        // The holder is itself the root's click listener and forwards taps to mListener.
        mRootView.setOnClickListener(this);
        mListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * The cast is unchecked, so the caller's expected type decides it and a mismatch fails at the
     * call site. An id not found is stored as null and looked up again on the next call.
     */
    private <T extends View> T bindView(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = mRootView.findViewById(id);
            mViews.put(id, v);
        }
        return (T) v;
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... items) {
        // A null id array is ignored; each listed child gets the same listener.
        if (items == null) {
            return;
        }
        for (int i : items) {
            get(i).setOnClickListener(listener);
        }
    }

    public void setText(int id, String value) {
        TextView view = get(id);
        view.setText(value);
    }

    public void setImage(int id, int resId) {
        ImageView view = get(id);
        view.setImageResource(resId);
    }

    public void setImage(int id, Bitmap bm) {
        ImageView view = get(id);
        view.setImageBitmap(bm);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

}
