/*
 * Looks up BrandListActivity's refresh layout, recycler view and empty-data layout from a root
 * view and stores them in the activity's fields. It also sends clicks on the right-hand button to
 * clickSearch through a debouncing listener. unbind undoes all of this once by clearing those
 * fields and removing the listener.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandListActivity_ViewBinding implements Unbinder {
    private BrandListActivity target;

    private View view7f0b00cc;

    @UiThread
    public BrandListActivity_ViewBinding(BrandListActivity target) {
        // With no root given, the search starts from the window's decor view, so every id must
        // exist somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandListActivity_ViewBinding(final BrandListActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickSearch'");
        // The clicked view is kept so that unbind can detach its listener later.
        view7f0b00cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.nullData = null;

        view7f0b00cc.setOnClickListener(null);
        view7f0b00cc = null;
    }
}
