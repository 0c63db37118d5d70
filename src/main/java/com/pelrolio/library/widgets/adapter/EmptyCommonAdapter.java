/*
 * Shows a single placeholder row, inflated from the null_data layout, whenever the data list is
 * empty, and shows the normal rows otherwise. getItemCount records the current mode in nowType.
 * getItemViewType, the placeholder delegate and onBindViewHolder all read that mode, so the count
 * must be taken before types are resolved or rows are bound.
 */
package com.pelrolio.library.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.pelrolio.library.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class EmptyCommonAdapter<T> extends CommonAdapter<T> {

    //空数据的itemViewType
    private static final int VIEW_TYPE_EMPTY = -99;
    /**
     * Marks the mode where the list has data; it is only ever compared against VIEW_TYPE_EMPTY.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Current mode, rewritten on every getItemCount call.
     */
    private int nowType = VIEW_TYPE_ITEM;

    public EmptyCommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
        // Registered under VIEW_TYPE_EMPTY; it matches only in empty mode, whatever the item or
        // position.
        addItemViewDelegate(VIEW_TYPE_EMPTY, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.null_data;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return nowType == VIEW_TYPE_EMPTY;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                holder.getConvertView().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        int orginalItemCount = super.getItemCount();
        // An empty list still reports one row so the placeholder appears: 0 items gives a count of
        // 1 and type -99 at position 0.
        if (orginalItemCount == 0) {
            nowType = VIEW_TYPE_EMPTY;
            return 1;
        } else {
            nowType = VIEW_TYPE_ITEM;
            return orginalItemCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In empty mode every position maps to the placeholder type instead of asking the subclass
        // delegates.
        if (nowType == VIEW_TYPE_EMPTY) {
            return nowType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no data there is no item to fetch, so null is bound and the placeholder delegate
        // handles the row.
        if (mDatas != null && mDatas.size() > 0) {
            convert(holder, mDatas.get(position));
        } else {
            convert(holder, null);
        }
    }
}
