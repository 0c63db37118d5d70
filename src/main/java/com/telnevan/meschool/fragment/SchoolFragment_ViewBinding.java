/*
 * Assigns SchoolFragment's refreshLayout and gridView from the source by id and nulls both on
 * unbind. The refresh layout is looked up first, so its absence is the one reported even when the
 * grid is missing too.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the school grid and its refresh layout.
 */
public class SchoolFragment_ViewBinding implements Unbinder {
    private SchoolFragment target;

    @UiThread
    public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind throw instead of repeating.
        this.target = null;

        target.refreshLayout = null;
        target.gridView = null;
    }
}
