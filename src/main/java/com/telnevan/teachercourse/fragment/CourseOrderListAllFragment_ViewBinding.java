/*
 * Connects the fragment's two bound view fields to views in its layout and releases them again.
 * The constructor finds refreshLayout and rv_list by id in the source view and assigns them to the
 * target. unbind sets both fields and the stored target to null.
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

public class CourseOrderListAllFragment_ViewBinding implements Unbinder {
  private CourseOrderListAllFragment target;

  @UiThread
  public CourseOrderListAllFragment_ViewBinding(CourseOrderListAllFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOrderListAllFragment target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
