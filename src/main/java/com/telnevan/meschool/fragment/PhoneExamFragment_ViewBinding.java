/*
 * Connects PhoneExamFragment's recyclerView, refreshLayout and nullData fields to views found by
 * id in the inflated layout, and clears them again in unbind. Each lookup fails and names the
 * field when a view is missing or of the wrong type.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhoneExamFragment_ViewBinding implements Unbinder {
  private PhoneExamFragment target;

  @UiThread
  public PhoneExamFragment_ViewBinding(PhoneExamFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.nullData = null;
  }
}
