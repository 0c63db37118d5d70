/*
 * Wraps one row view, caches looked-up child views by id, and forwards root clicks to an
 * OnItemClickListener. The get method casts to whatever type the caller expects, so setText and
 * setImage need the id to name a TextView or ImageView. Adapters pass the listener in the
 * constructor, and nothing here changes it afterwards.
 */
package com.telnevan.actionorderform.adapter;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * recyclerview的viewholder
 **/

public class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Child views keyed by id, so each findViewById runs once per holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private View mRootView;
    private OnItemClickListener mListener;

    public SimpleRecyclerViewHolder(View view, OnItemClickListener listener) {
        super(view);
        mRootView = view;
        // Root clicks always come here; with a null listener they do nothing.
        mRootView.setOnClickListener(this);
        this.mListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 内部绑定View，这样可以实现子View不需要强制转换
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T bindView(int viewId) {
        T t = (T) mViews.get(viewId);


        // An id that is not found stores null, so the lookup repeats on later calls.
        if (t == null) {
            t = (T) mRootView.findViewById(viewId);
            mViews.put(viewId, t);
        }
        return t;
    }

    public <T extends View> T get(int viewId) {
        return bindView(viewId);
    }

    /**
     * A null varargs array is ignored. Each id must exist in the row, since the lookup result is
     * used directly.
     */
    public void setOnClickListener(View.OnClickListener listener, @IdRes int... viewIds) {
        if (viewIds == null)
            return;
        for (int viewId : viewIds) {
            get(viewId).setOnClickListener(listener);
        }
    }

    public void setText(int viewId, String content) {
        ((TextView) get(viewId)).setText(content);
    }

    public void setImage(int viewId, @DrawableRes int resId) {
        ((ImageView) get(viewId)).setImageResource(resId);
    }

    public void setImage(int viewId, Bitmap bitmap) {
        ((ImageView) get(viewId)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is -1 (NO_POSITION) while the row is being removed, and that value
        // reaches the listener.
        if (mListener != null)
            mListener.onItemClick(v, getAdapterPosition());
    }
}
