/*
 * Wires SalesFragment's three view fields and the search row's click to goSearch when constructed,
 * and undoes all of it in unbind.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SalesFragment_ViewBinding implements Unbinder {
    private SalesFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View rlSearchView;

    @UiThread
    public SalesFragment_ViewBinding(final SalesFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or of another type, naming the field in the quoted
        // text.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'goSearch'");
        rlSearchView = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into a single goSearch
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesFragment target = this.target;
        // Unbinding is one-shot; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.nullData = null;

        // Detaching the listener drops its captured reference to the fragment.
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
    }
}
