/*
 * Swaps views in place. Each show method inflates a layout, fills in its message and click
 * handler, and hands it to showView. showView removes whichever view now fills the slot and
 * inserts the new one at the same child index with the target view's layout params. mCurrentView
 * tracks what occupies the slot, so the show calls may come in any order and restore puts the
 * target back.
 */
package com.pelrolio.library.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.library.R;

/**
 * Puts a loading, error or network-error view in the place of a target view in its parent, and
 * puts the target view back.
 */
class VaryViewHelper {

    /**
     * The view whose slot is borrowed; its layout params size every replacement.
     */
    private final View mTargetView;
    private View mCurrentView;

    VaryViewHelper(View targetView) {
        mTargetView = targetView;
        // Starts as the target, so the first show call finds the target in its parent.
        mCurrentView = targetView;
    }

    /**
     * A cancelable loading view goes away when it is tapped.
     */
    void showLoading(String msg, boolean cancelable) {
        View view = inflate(R.layout.pelrolio_vary_loading);
        TextView tvMsg = view.findViewById(R.id.pelrolio_vary_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        if (cancelable) {
            view.setOnClickListener(v -> restore());
        }
        showView(view);
    }

    void showError(String msg, View.OnClickListener onClickListener) {
        View view = inflate(R.layout.pelrolio_vary_error);
        TextView tvMsg = view.findViewById(R.id.pelrolio_vary_msg);
        tvMsg.setText(msg);
        view.setOnClickListener(onClickListener);
        showView(view);
    }

    void showNetworkError(View.OnClickListener onClickListener) {
        View view = inflate(R.layout.pelrolio_vary_error);
        TextView tvMsg = view.findViewById(R.id.pelrolio_vary_msg);
        tvMsg.setText(R.string.pelrolio_network_error);
        view.setOnClickListener(onClickListener);
        showView(view);
    }

    void restore() {
        showView(mTargetView);
    }

    private View inflate(int layoutId) {
        // Inflated with no parent, so the layout's root params are not applied; showView supplies
        // the target's params instead.
        return LayoutInflater.from(mTargetView.getContext()).inflate(layoutId, null);
    }

    private void showView(View view) {
        // Showing the view already in place, for example calling restore twice, does nothing.
        if (view == mCurrentView) {
            return;
        }
        // The current view must be attached to a ViewGroup parent; the replacement takes its
        // index, so sibling order is kept.
        ViewGroup parent = (ViewGroup) mCurrentView.getParent();
        int index = parent.indexOfChild(mCurrentView);
        parent.removeViewAt(index);
        parent.addView(view, index, mTargetView.getLayoutParams());
        mCurrentView = view;
    }
}
