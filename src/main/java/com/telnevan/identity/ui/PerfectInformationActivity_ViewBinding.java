/*
 * Connects a PerfectInformationActivity to its layout: each required view is looked up under a
 * root view, stored into the activity's fields where it has one, and given a debounced click
 * listener that calls back into the activity. Both the add-child row and the add-child icon lead
 * to onAddChildBtnClick, while the submit button only gets a listener. unbind reverses this work
 * and may run once per binding.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  private PerfectInformationActivity target;

  private View rlAddChildContainerView;

  private View btSubmitView;

  private View ivAddChildView;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Using the window's decor view as the root lets the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The view is looked up once and then serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_add_child_container, "field 'rlAddChildContainer' and method 'onAddChildBtnClick'");
    target.rlAddChildContainer = Utils.castView(view, R.id.rl_add_child_container, "field 'rlAddChildContainer'", RelativeLayout.class);
    // Views kept in these fields exist only so unbind can detach their listeners.
    rlAddChildContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChildBtnClick();
      }
    });
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitBtnClick'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_child, "method 'onAddChildBtnClick'");
    ivAddChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChildBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.rlAddChildContainer = null;
    target.clContainer = null;

    rlAddChildContainerView.setOnClickListener(null);
    rlAddChildContainerView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    ivAddChildView.setOnClickListener(null);
    ivAddChildView = null;
  }
}
