/*
 * Connects an ExChangeFragment to its inflated view: the constructor looks up the list and the
 * refresh layout by id and stores them in the fragment's fields, and unbind clears those fields
 * again so the fragment no longer holds the views.
 */
package com.telnevan.teachercourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the exchange list and its refresh layout.
 */
public class ExChangeFragment_ViewBinding implements Unbinder {
    private ExChangeFragment target;

    @UiThread
    public ExChangeFragment_ViewBinding(ExChangeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout has no view with this id or the view is of
        // another type, so a layout change surfaces here rather than as a null field later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExChangeFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
