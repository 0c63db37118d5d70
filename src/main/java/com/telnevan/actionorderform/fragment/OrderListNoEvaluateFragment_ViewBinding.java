/*
 * Fills the fragment's two view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up refreshLayout and rv_list by id as required views and casts each to its
 * type. unbind nulls both fields and its own target reference.
 */
package com.telnevan.actionorderform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListNoEvaluateFragment_ViewBinding implements Unbinder {
  private OrderListNoEvaluateFragment target;

  @UiThread
  public OrderListNoEvaluateFragment_ViewBinding(OrderListNoEvaluateFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListNoEvaluateFragment target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
