/*
 * Connects the fragment's two annotated view fields to views in its inflated layout, and clears
 * them again when the binding is released.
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

public class CourseOrderListNoPayFragment_ViewBinding implements Unbinder {
  private CourseOrderListNoPayFragment target;

  @UiThread
  public CourseOrderListNoPayFragment_ViewBinding(CourseOrderListNoPayFragment target,
      View source) {
    this.target = target;

    // Both views are required, so a layout without either id fails here rather than leaving a
    // field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOrderListNoPayFragment target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
