/*
 * Looks up BrandSearchActivity's input field, both recycler views, the refresh layout and the
 * history panel from a root view and stores them in its fields. Clicks on the back, clear and
 * search views are sent through debouncing listeners to clickFinish, clickClear and clickserach.
 * unbind clears the fields and detaches all three listeners, and can run only once.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandSearchActivity_ViewBinding implements Unbinder {
    private BrandSearchActivity target;

    private View view7f0b00c8;

    private View view7f0b0231;

    private View view7f0b0261;

    @UiThread
    public BrandSearchActivity_ViewBinding(BrandSearchActivity target) {
        // With no root given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandSearchActivity_ViewBinding(final BrandSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if its id is missing or
        // the view has another type.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
        // The lowercase id recyclerview fills the results field recyclerView; the history list
        // uses history_recycler.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_finish, "method 'clickFinish'");
        // Each clicked view is kept so that unbind can remove its listener.
        view7f0b00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clickClear'");
        view7f0b0231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickserach'");
        view7f0b0261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickserach();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandSearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.historyRecycler = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.llHistory = null;

        // Removing the listeners stops the views from calling back into an activity whose fields
        // are now null.
        view7f0b00c8.setOnClickListener(null);
        view7f0b00c8 = null;
        view7f0b0231.setOnClickListener(null);
        view7f0b0231 = null;
        view7f0b0261.setOnClickListener(null);
        view7f0b0261 = null;
    }
}
