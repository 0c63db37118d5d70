package com.telnevan.meschool.widget.flowlayout;

import android.view.View;

/**
 * Supplies the tag views of a TagFlowLayout and hears which tags get selected.
 */
public abstract class TagAdapter<T> {

    private final T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    T getItem(int position) {
        return mTagDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
