/*
 * Stores BrandActivityFragment's list and refresh layout in its fields, looking them up under a
 * root view the caller passes in, and nulls them on unbind. Unlike the activity bindings, there is
 * no window-based constructor, so the caller must supply the fragment's inflated root.
 */
package com.telnevan.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity list and its refresh layout.
 */
public class BrandActivityFragment_ViewBinding implements Unbinder {
    private BrandActivityFragment target;

    @UiThread
    public BrandActivityFragment_ViewBinding(BrandActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // mismatched layout fails here at bind time rather than later.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandActivityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
