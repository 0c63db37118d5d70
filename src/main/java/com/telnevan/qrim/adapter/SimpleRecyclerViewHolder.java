/*
 * Wraps one inflated row, forwards clicks on the row's root to an item listener with the row's
 * current adapter position, and caches child-view lookups by id so repeated binds skip
 * findViewById. The typed setters cast the cached view, so each id must belong to a TextView or
 * ImageView as the setter expects.
 */
package com.telnevan.qrim.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private View mRootView;

    /**
     * A SparseArray of child views, keyed by view id.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();

    private OnItemClickListener mListener;

    public SimpleRecyclerViewHolder(View view, OnItemClickListener listener) {
        super(view);
        mRootView=view;
        mRootView.setOnClickListener(this);
        mListener=listener;
    }

    public View getRootView(){
        return mRootView;
    }

    /**
     * The first lookup for an id searches the view tree and stores the result, and later calls
     * return the stored view. The cast is unchecked, so a wrong type surfaces as a
     * ClassCastException where the caller assigns it.
     */
    private <T extends View> T bindView(int id){
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            mViews.put(id, view);
        }
        return (T)view;
    }

    public <T extends View> T get(int id){
        return bindView(id);
    }

    /**
     * An explicit null array returns at once; otherwise every listed id gets the same listener.
     */
    public void setOnClickListener(final View.OnClickListener listener, int... ids) {
        if(ids == null){
            return;
        }
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    public void setText(int id, String text) {
        ((TextView) get(id)).setText(text);
    }

    public void setImage(int id, int resId) {
        ((ImageView) get(id)).setImageResource(resId);
    }

    public void setImage(int id, Bitmap bitmap) {
        ((ImageView) get(id)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (mListener!=null){
            // getAdapterPosition gives the item's current position rather than the one at bind
            // time, and it can be RecyclerView.NO_POSITION while a layout update is pending.
            mListener.onItemClick(v,getAdapterPosition());
        }
    }
}
