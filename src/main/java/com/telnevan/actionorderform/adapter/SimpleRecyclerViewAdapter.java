/*
 * Generic RecyclerView adapter for lists whose rows share one layout; subclasses fill each row in
 * bindData. Each holder receives the click listener at creation and forwards root clicks with the
 * row position. The setData and append methods change the backing list and then call
 * notifyDataSetChanged, redrawing every row.
 */
package com.telnevan.actionorderform.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 作为高版本recyclerview通用快速填充的adapter基类
 *
 */

public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerViewHolder> {

    protected OnItemClickListener mListener;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDataList = new ArrayList<>();

    public SimpleRecyclerViewAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // With a null parent the root view's layout_width and layout_height are ignored, so
            // rows get the layout manager's default params.
            view = mInflater.inflate(mLayoutId, null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is captured here, so one set after holders exist does not reach them.
        return new SimpleRecyclerViewHolder(view, mListener);
    }


    @Override
    public void onBindViewHolder(SimpleRecyclerViewHolder holder, int position) {
        bindData(position, holder, mDataList.get(position));
    }

    public abstract void bindData(int position, SimpleRecyclerViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Keeps the caller's list object; a null list would make getItemCount throw.
     */
    public void setData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Adds into whatever list setData stored, which may be the caller's; a null current list is
     * replaced by the given one.
     */
    public void appendData(List<T> data) {
        if (mDataList != null) {
            mDataList.addAll(data);
        } else {
            mDataList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * If the current list is null the item is not stored, yet the view is still refreshed.
     */
    public void appendData(T data){
        if (mDataList != null){
            mDataList.add(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData(){
        return mDataList;
    }

    public void clearData(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
