/*
 * Connects ActivitiesPlaceOrderActivity's ten view fields to its layout and attaches debouncing
 * click listeners to the minus, plus and submit views, which call deleteOnClick, addOnClick and
 * submitOnClick. The three clickable views are also kept in private fields so unbind can remove
 * their listeners after clearing every activity field. Each binding can be unbound once. Lookups
 * throw when the layout lacks an id, naming the field in the message.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;

public class ActivitiesPlaceOrderActivity_ViewBinding implements Unbinder {
  private ActivitiesPlaceOrderActivity target;

  /**
   * Held separately because unbind nulls target.ivDelete before it removes this listener.
   */
  private View ivDeleteView;

  private View ivAddView;

  private View btnSubmitView;

  @UiThread
  public ActivitiesPlaceOrderActivity_ViewBinding(ActivitiesPlaceOrderActivity target) {
    // Searches from the decor view, so this works only after the activity's content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesPlaceOrderActivity_ViewBinding(final ActivitiesPlaceOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarks'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // One lookup serves both the field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteOnClick'");
    // castView checks that the found view is an ImageView and throws otherwise.
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly, which matters because
    // each click here changes the quantity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOnClick();
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'addOnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitOnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debouncing also helps keep a quick double tap on submit from starting two createOrder
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPlaceOrderActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.remarks = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.ivDelete = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvTotalPrice = null;
    target.btnSubmit = null;

    // Listeners are removed too, since each one holds the target captured in the constructor.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
