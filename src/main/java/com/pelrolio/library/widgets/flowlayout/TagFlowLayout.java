/*
 * Builds one child view per adapter item and keeps the set of selected positions. setAdapter
 * registers for notifyDataChanged, and every rebuild clears the views and the selection. Each
 * view's click handler toggles its position in the set, calls the adapter's selection callbacks,
 * then the tag listener.
 */
package com.pelrolio.library.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap toggles the tag's selection (told to the adapter's
 * onSelected / unSelected), then goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Positions refer to the data just replaced, so the old selection is dropped rather than
        // carried over.
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes first, so the tag listener runs after onSelected or
                    // unSelected.
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        // The int is boxed, so remove drops the value; true means it was selected and is now
        // cleared. Tapping tag 2 twice selects it, then unselects it.
        if (mSelectedView.remove(position)) {
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, tagView);
        }
    }
}
