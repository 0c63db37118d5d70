/*
 * Wraps a multi-type adapter so an empty list shows one placeholder row from the null_data layout,
 * while a filled list uses the registered delegates. Each getItemCount call updates nowType, and
 * type lookup, delegate matching and binding all depend on that value, so getItemCount has to run
 * first.
 */
package com.pelrolio.library.widgets.adapter;

import android.content.Context;
import android.view.View;

import com.pelrolio.library.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EmptyMultiItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {

    private static final int VIEW_TYPE_EMPTY = -99;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Holds VIEW_TYPE_EMPTY or VIEW_TYPE_ITEM, and is reset by each count query.
     */
    private int nowType = VIEW_TYPE_ITEM;

    public EmptyMultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
        // This delegate claims a row only while nowType is empty, so it never competes with item
        // delegates once data exists.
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
        // A null or empty list yields a count of 1. For example, a list of 3 returns 3 and
        // switches back to item mode.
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
        // Bypasses the delegate lookup, because position 0 has no backing item in empty mode.
        if (nowType == VIEW_TYPE_EMPTY) {
            return nowType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null item is passed when the list is empty, since mDatas.get(position) would fail
        // there.
        if (mDatas != null && mDatas.size() > 0) {
            convert(holder, mDatas.get(position));
        } else {
            convert(holder, null);
        }
    }
}
