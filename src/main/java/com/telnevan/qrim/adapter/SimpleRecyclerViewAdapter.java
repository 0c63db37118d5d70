/*
 * Generic RecyclerView adapter base that inflates one fixed layout for every row, keeps items in a
 * single list, and leaves filling each row to the subclass's bindData. Each holder receives the
 * click listener current at creation time, so setOnItemClickListener should be called before rows
 * are created. Every method that changes the data calls notifyDataSetChanged, redrawing the whole
 * list.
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

public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerViewHolder>{
    /**
     * Starts as an empty list so getItemCount and clearData work before any setData call.
     */
    protected List<T> mDataList=new ArrayList<>();

    protected LayoutInflater mInflater;

    protected Context mContext;

    protected int mLayoutId;

    protected OnItemClickListener mListener;

    public SimpleRecyclerViewAdapter(@NonNull Context context,
                                     @LayoutRes int layoutId) {
        mInflater=LayoutInflater.from(context);
        mContext=context;
        mLayoutId=layoutId;
    }

    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        try {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // resolved against the RecyclerView.
            view=mInflater.inflate(mLayoutId,null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captured here stays with this holder; later calls to setOnItemClickListener
        // only reach holders created afterwards.
        return new SimpleRecyclerViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final SimpleRecyclerViewHolder holder, final int position) {
        bindData(position,holder,mDataList.get(position));
    }

    public abstract void bindData(int position, final SimpleRecyclerViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<T> dataList){
        // Keeps the caller's list by reference, so later edits to that list, and appendData or
        // clearData here, act on the same object.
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
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }
}
