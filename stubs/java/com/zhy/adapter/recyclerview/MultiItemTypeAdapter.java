// Stand-in for the com.zhy base-rvadapter library: only the members this project calls.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A RecyclerView adapter whose rows come from item view delegates: each item is shown by the first delegate (in
 * ascending view type order) whose isForViewType accepts it, and the view type of a row is that delegate's key.
 * Its holders are {@link ViewHolder}s; binding goes through {@link #onBindViewHolder(ViewHolder, int)}, while the
 * RecyclerView-typed override stays open for subclasses that take over binding altogether.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    private final TreeMap<Integer, ItemViewDelegate<T>> mDelegates = new TreeMap<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Adds a delegate under the next free view type (the number of delegates added so far). */
    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.put(mDelegates.size(), delegate);
    }

    public void addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        mDelegates.put(viewType, delegate);
    }

    @Override
    public int getItemViewType(int position) {
        return findViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    /** Fills the row through the delegate that is for this item, at the holder's adapter position. */
    protected void convert(ViewHolder holder, T t) {
        int position = holder.getAdapterPosition();
        mDelegates.get(findViewType(t, position)).convert(holder, t, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private int findViewType(T item, int position) {
        for (Map.Entry<Integer, ItemViewDelegate<T>> entry : mDelegates.entrySet()) {
            if (entry.getValue().isForViewType(item, position)) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    /** Clicks and long clicks on a whole row. */
    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
