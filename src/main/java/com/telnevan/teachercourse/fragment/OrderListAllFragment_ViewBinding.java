/*
 * Connects an OrderListAllFragment to its layout by looking up the refresh layout and the
 * RecyclerView by id and storing them in the fragment's fields. unbind nulls both fields and
 * clears the stored target first, so calling it a second time throws IllegalStateException instead
 * of touching the fragment again.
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

public class OrderListAllFragment_ViewBinding implements Unbinder {

    private OrderListAllFragment target;

    @UiThread
    public OrderListAllFragment_ViewBinding(OrderListAllFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
