/*
 * Fills the ticket-kind screen's single list field from its layout and clears it on unbind. A
 * missing rv_list, or a view there that is not a RecyclerView, makes construction throw.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;

/**
 * Binds the list of an activity's ticket kinds.
 */
public class ActivitiesListActivity_ViewBinding implements Unbinder {
    private ActivitiesListActivity target;

    @UiThread
    public ActivitiesListActivity_ViewBinding(ActivitiesListActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesListActivity_ViewBinding(final ActivitiesListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesListActivity target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
