/*
 * Links an OrderListRefundFragment to its views: the constructor finds refreshLayout and rv_list
 * by id in source and assigns them to the fragment's fields, and unbind clears them later.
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

public class OrderListRefundFragment_ViewBinding implements Unbinder {
  private OrderListRefundFragment target;

  @UiThread
  public OrderListRefundFragment_ViewBinding(OrderListRefundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListRefundFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
