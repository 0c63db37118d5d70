/*
 * Fills the fragment's two view fields by looking each up by id in the given root view, and clears
 * them in unbind. A missing or wrongly typed view fails in the constructor with the field name in
 * the message.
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

public class OrderListNoUseFragment_ViewBinding implements Unbinder {
  private OrderListNoUseFragment target;

  @UiThread
  public OrderListNoUseFragment_ViewBinding(OrderListNoUseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListNoUseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call reaches the check above and
    // throws IllegalStateException.
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
  }
}
