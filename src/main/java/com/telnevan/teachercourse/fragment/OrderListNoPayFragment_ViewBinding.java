/*
 * Assigns the fragment's refresh layout and list fields from the inflated view when constructed,
 * and clears them again in unbind.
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

public class OrderListNoPayFragment_ViewBinding implements Unbinder {
  private OrderListNoPayFragment target;

  @UiThread
  public OrderListNoPayFragment_ViewBinding(OrderListNoPayFragment target, View source) {
    this.target = target;

    // Required lookups fail if the id is missing or the view has another type, and the quoted
    // field name appears in the error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListNoPayFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.refreshLayout = null;
    target.rv_list = null;
  }
}
