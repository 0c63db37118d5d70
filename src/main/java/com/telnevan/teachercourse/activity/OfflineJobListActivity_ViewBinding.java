/*
 * Copies OfflineJobListActivity's list and pull-to-refresh layout from the inflated view tree into
 * its fields, and clears them again on unbind. Each lookup is required and fails when the id is
 * absent, so the constructors must run after the activity has set its content view.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.teachercourse.R;

/**
 * Binds the merchants list (rv_offline_business) and its refresh layout.
 */
public class OfflineJobListActivity_ViewBinding implements Unbinder {
    private OfflineJobListActivity target;

    @UiThread
    public OfflineJobListActivity_ViewBinding(OfflineJobListActivity target) {
        // Uses the window's decor view as the root, so the whole content tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineJobListActivity_ViewBinding(OfflineJobListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_offline_business, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineJobListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
