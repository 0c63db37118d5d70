// Stand-in for the com.zhy base-rvadapter library: only the members this project calls.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row in a {@link com.zhy.adapter.recyclerview.MultiItemTypeAdapter}: its layout, which items it shows,
 * and how it fills a row.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
