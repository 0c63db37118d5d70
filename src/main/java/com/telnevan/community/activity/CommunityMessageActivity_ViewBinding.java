/*
 * Binds CommunityMessageActivity's refresh layout and list view fields, and clears them again on
 * unbind. The single-argument constructor looks the views up from the activity's window, so it
 * must run after the content view is set.
 */
package com.telnevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.community.R;

/**
 * Binds the community messages screen's refresh layout and list.
 */
public class CommunityMessageActivity_ViewBinding implements Unbinder {
    private CommunityMessageActivity target;

    @UiThread
    public CommunityMessageActivity_ViewBinding(CommunityMessageActivity target) {
        // Delegates with the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityMessageActivity_ViewBinding(CommunityMessageActivity target, View source) {
        this.target = target;

        // Both lookups throw at once if the layout lacks refreshLayout or listView, or if either
        // has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
    }
}
