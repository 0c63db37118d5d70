/*
 * Binds the activity list screen's refresh layout, grid, empty-state view and search button from a
 * root view, and clears them on unbind. The one-argument constructor takes the window's decor view
 * as the root, so it must run after the content view is set. A missing or wrongly typed id throws
 * at bind time.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfflineJobActivity_ViewBinding implements Unbinder {
    private OfflineJobActivity target;

    private View viewsearch;

    @UiThread
    public OfflineJobActivity_ViewBinding(OfflineJobActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineJobActivity_ViewBinding(final OfflineJobActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickSearch'");
        viewsearch = view2;
        // Debounced, so quick repeated taps reach clickSearch once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineJobActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of touching
        // views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.nullData = null;

        // Removing the listener stops the button from holding the anonymous listener that
        // references the activity.
        viewsearch.setOnClickListener(null);
        viewsearch = null;
    }
}
