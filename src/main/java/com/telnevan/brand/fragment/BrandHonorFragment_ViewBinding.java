/*
 * Looks up BrandHonorFragment's refresh layout, grid and empty-data view under the given root view
 * and stores them in the fragment's fields. unbind nulls them again, so the fragment holds no
 * views once its layout is gone.
 */
package com.telnevan.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the honor grid, its refresh layout and the empty view.
 */
public class BrandHonorFragment_ViewBinding implements Unbinder {
    private BrandHonorFragment target;

    @UiThread
    public BrandHonorFragment_ViewBinding(BrandHonorFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // nullData is typed as RelativeLayout, so the layout's null_data element must be that
        // class or a subclass, or binding throws.
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandHonorFragment target = this.target;
        // Nulling target before the fields means a second unbind finds null and throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.nullData = null;
    }
}
