/*
 * Fills the fragment's refresh layout and RecyclerView fields from the inflated view, failing if
 * either id is missing or has the wrong type. unbind sets both fields back to null.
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

public class CourseOrderListNoEvaluateFragment_ViewBinding implements Unbinder {
    private CourseOrderListNoEvaluateFragment target;

    @UiThread
    public CourseOrderListNoEvaluateFragment_ViewBinding(CourseOrderListNoEvaluateFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOrderListNoEvaluateFragment target = this.target;
        // A second call to unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
