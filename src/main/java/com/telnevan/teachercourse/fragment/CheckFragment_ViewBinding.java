/*
 * Sets CheckFragment's refreshLayout and rv_list fields from views found by id under the given
 * root view. The lookup fails if either view is missing or has the wrong type. unbind nulls those
 * fields.
 */
package com.telnevan.teachercourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckFragment_ViewBinding implements Unbinder {
    private CheckFragment target;

    @UiThread
    public CheckFragment_ViewBinding(CheckFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckFragment target = this.target;
        // The target is cleared before the fields, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
