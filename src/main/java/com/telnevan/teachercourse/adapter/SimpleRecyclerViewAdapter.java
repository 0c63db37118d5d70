/*
 * Base adapter for single-layout lists. Every row is inflated from mLayoutId and wrapped in a
 * SimpleRecyclerViewHolder, and subclasses fill rows in bindData with the element at that
 * position. The row click listener is handed to each holder when it is created. The data methods
 * replace, extend or clear mDataList and then refresh the whole list with notifyDataSetChanged.
 */
package com.telnevan.teachercourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Copied into each holder at creation, so set it before rows are first created; holders
     * already built keep the earlier value.
     */
    protected OnItemClickListener mListener;
    protected List<T> mDataList = new ArrayList<T>();
    protected int mLayoutId;

    public SimpleRecyclerViewAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        try {
            //为了适配 wrap_content 这里不能绑定上 屏幕 parent
            itemView = mInflater.inflate(mLayoutId, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleRecyclerViewHolder holder = new SimpleRecyclerViewHolder(itemView, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleRecyclerViewHolder holder, int position) {
        bindData(position, holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<T> data) {
        // Stores the caller's list itself, so later appends and clears change that list.
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * 此方法用于加载更多数据
     *
     * @param data
     */
    public void appendData(List<T> data) {
        // Appends to the current list for paging, or adopts the given list when none is held.
        if (mDataList != null) {
            mDataList.addAll(data);
        } else {
            mDataList = data;
        }
        notifyDataSetChanged();
    }

    public void appendData(T data) {
        // A single element is added only when a list is held; the refresh happens either way.
        if (mDataList != null) {
            mDataList.add(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return mDataList;
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public abstract void bindData(int pos, SimpleRecyclerViewHolder holder, T data);

}
