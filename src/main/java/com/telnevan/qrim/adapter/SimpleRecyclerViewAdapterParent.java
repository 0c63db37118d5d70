/*
 * Generic RecyclerView adapter base in which every row is inflated from one layout id against the
 * RecyclerView parent, items live in one list, and the subclass's bindData fills each row. A
 * listener set through setOnItemClickListener is handed to each new holder, which reports the
 * clicked adapter position. Each data-changing method ends with notifyDataSetChanged, so any
 * change redraws the full list.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerViewAdapterParent<T> extends RecyclerView.Adapter<SimpleRecyclerViewHolder>{
    protected List<T> mDataList=new ArrayList<>();

    protected LayoutInflater mInflater;

    protected Context mContext;

    protected int mLayoutId;

    protected OnItemClickListener mListener;

    public SimpleRecyclerViewAdapterParent(@NonNull Context context,
                                           @LayoutRes int layoutId) {
        mInflater=LayoutInflater.from(context);
        mContext=context;
        mLayoutId=layoutId;
    }

    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        try {
            // Passing the parent with attachToRoot false lets the root's width, height and margins
            // be resolved against the RecyclerView, while the RecyclerView itself handles
            // attaching the row.
            view=mInflater.inflate(mLayoutId,parent,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder keeps the listener present at this moment; setting a new one later does not
        // reach existing holders.
        return new SimpleRecyclerViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final SimpleRecyclerViewHolder holder, final int position) {
        // The position supplied by the RecyclerView indexes the current list directly.
        bindData(position,holder,mDataList.get(position));
    }

    public abstract void bindData(int position, final SimpleRecyclerViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<T> dataList){
        // Stores the caller's list by reference, so it becomes the list that appendData and
        // clearData modify.
        mDataList=dataList;
        notifyDataSetChanged();
    }

    public void appendData(List<T> dataList){
        if (mDataList!=null){
            mDataList.addAll(dataList);
        }else {
            mDataList=dataList;
        }
        notifyDataSetChanged();
    }

    public void appendData(T data){
        if (mDataList!=null){
            mDataList.add(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData(){
        return mDataList;
    }

    public void clearData(){
        // Empties the list in place, so a list given to setData is emptied for its caller too.
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }
}
