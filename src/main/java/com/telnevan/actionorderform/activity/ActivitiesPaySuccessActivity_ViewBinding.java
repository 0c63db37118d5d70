/*
 * Binds the payment-result screen's two text views and its check button to
 * ActivitiesPaySuccessActivity, and routes button clicks through a debouncing listener to
 * checkOnclik; unbind undoes each step. Required lookups throw when an id is missing, so the
 * layout must contain tv_status, tv_num and btn_check.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;

public class ActivitiesPaySuccessActivity_ViewBinding implements Unbinder {
  private ActivitiesPaySuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * button.
   */
  private View btnCheckView;

  @UiThread
  public ActivitiesPaySuccessActivity_ViewBinding(ActivitiesPaySuccessActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesPaySuccessActivity_ViewBinding(final ActivitiesPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'checkOnclik'");
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOnclik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPaySuccessActivity target = this.target;
    // A second unbind call fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvNum = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
