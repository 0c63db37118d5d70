/*
 * Connects WorkHomeActivity's annotated view fields and its assign-button click to views found
 * under a root view, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as that root, and unbind can run only once per binding.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws instead of clearing twice.
     */
    private WorkHomeActivity target;

    private View view7f09022c;

    @UiThread
    public WorkHomeActivity_ViewBinding(WorkHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkHomeActivity_ViewBinding(final WorkHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerViewScrollview.class);
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // The click view is kept in view7f09022c so unbind can remove its listener. The debouncing
        // listener ignores quick repeat taps, so toSetWork is not started twice by one double tap.
        view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'toSetWork'");
        view7f09022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSetWork();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.scrollView = null;
        target.nullData = null;
        target.tvInfo = null;

        // The listener is removed and the reference dropped, so the view no longer points back at
        // the activity.
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
    }
}
