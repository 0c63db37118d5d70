/*
 * Connects ActivitiesPayOrderActivity's annotated fields and click methods to views in its layout,
 * and undoes that link. The constructor looks up each required view by id, stores it in the
 * target's field, and puts debouncing click listeners on the three clickable rows; these forward
 * to aliPayOnClick, weiPayOnClick and confirmOnclick. unbind clears those fields and listeners and
 * may run only once per binding.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;

public class ActivitiesPayOrderActivity_ViewBinding implements Unbinder {
  private ActivitiesPayOrderActivity target;

  /**
   * These references let unbind detach the click listeners. layout_pay has no field in the target,
   * so layoutPayClickView is the only reference to it.
   */
  private View aliPayClickView;
  private View weiPayClickView;
  private View layoutPayClickView;

  @UiThread
  public ActivitiesPayOrderActivity_ViewBinding(ActivitiesPayOrderActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesPayOrderActivity_ViewBinding(final ActivitiesPayOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // One lookup serves both the aliPay field and the click source for aliPayOnClick.
    view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'aliPay' and method 'aliPayOnClick'");
    target.aliPay = Utils.castView(view, R.id.layout_alipay, "field 'aliPay'", RelativeLayout.class);
    aliPayClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weipay, "field 'weiPay' and method 'weiPayOnClick'");
    target.weiPay = Utils.castView(view, R.id.layout_weipay, "field 'weiPay'", RelativeLayout.class);
    weiPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiPayOnClick();
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWeipay = Utils.findRequiredViewAsType(source, R.id.iv_weipay, "field 'ivWeipay'", ImageView.class);
    target.tvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'tvFromType'", TextView.class);
    // This row is bound only for its click; no field in the target receives it.
    view = Utils.findRequiredView(source, R.id.layout_pay, "method 'confirmOnclick'");
    layoutPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPayOrderActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.aliPay = null;
    target.weiPay = null;
    target.ivAlipay = null;
    target.ivWeipay = null;
    target.tvFromType = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    aliPayClickView.setOnClickListener(null);
    aliPayClickView = null;
    weiPayClickView.setOnClickListener(null);
    weiPayClickView = null;
    layoutPayClickView.setOnClickListener(null);
    layoutPayClickView = null;
  }
}
