/*
 * Binds OrderRefundActivity's annotated fields to views under a root view and wires the tv_all
 * click to isAll. unbind nulls those fields and detaches the click listener, and can run only once
 * per binding.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  private View tvAllView;

  @UiThread public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // Uses the window's decor view as the root, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_all is looked up once, cast for the field, and kept in tvAllView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'isAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap toggles the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isAll();
      }
    });
    target.tvHintPrice = Utils.findRequiredViewAsType(source, R.id.tv_hint_price, "field 'tvHintPrice'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    OrderRefundActivity target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvNum = null;
    target.etPrice = null;
    target.etDesc = null;
    target.tvTitle = null;
    target.tvRefundNum = null;
    target.recyclerView = null;
    target.tvAll = null;
    target.tvHintPrice = null;
    target.spinner = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // callback.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
