/*
 * Fills the search screen's history list, history container, input box, result list and refresh
 * layout from its layout. It also forwards clicks on the finish, clear and search views to the
 * screen's clickFinish, clickClear and clickserach methods. Lookups are required, so construction
 * throws on a missing id or a wrong class. unbind may run once; it nulls the five fields and
 * removes the three listeners.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.actionorderform.R;

/**
 * Binds the search box, the history and the result list, and their click handlers.
 */
public class ActivitiesSearchActivity_ViewBinding implements Unbinder {
    private ActivitiesSearchActivity target;

    /**
     * Handles for the three click-only views, none of which has a target field. unbind needs them
     * to detach the listeners.
     */
    private View viewIvFinish;

    private View viewTvClear;

    private View viewTvSearch;

    @UiThread
    public ActivitiesSearchActivity_ViewBinding(ActivitiesSearchActivity target) {
        // The decor view is the root for every lookup, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesSearchActivity_ViewBinding(final ActivitiesSearchActivity target, View source) {
        this.target = target;

        View view;
        target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Each listener keeps the target reachable from its view until unbind. A repeat click
        // before the main thread re-enables listeners is ignored.
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'clickFinish'");
        viewIvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clickClear'");
        viewTvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickserach'");
        viewTvSearch = view;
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
        ActivitiesSearchActivity target = this.target;
        // Throws on a second call, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyRecycler = null;
        target.llHistory = null;
        target.etContent = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listeners drops the views' references to the screen.
        viewIvFinish.setOnClickListener(null);
        viewIvFinish = null;
        viewTvClear.setOnClickListener(null);
        viewTvClear = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
