/*
 * Links the two annotated view fields of OrderListAllFragment to the views found by id in source.
 * It throws if either view is missing or has the wrong type, and clears both fields on unbind.
 */
package com.telnevan.actionorderform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListAllFragment_ViewBinding implements Unbinder {
    private OrderListAllFragment target;

    @UiThread
    public OrderListAllFragment_ViewBinding(OrderListAllFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderListAllFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releasing the fragment and both views lets them be freed even while this binding object
        // is still held.
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
