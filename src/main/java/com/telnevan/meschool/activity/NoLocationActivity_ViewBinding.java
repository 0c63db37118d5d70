/*
 * Connects the no-location screen's back area to its activity. The constructor finds ll_left in
 * the decor view and attaches a debounced click that calls click. The view is kept here so unbind
 * can detach the listener, and unbind may run only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class NoLocationActivity_ViewBinding implements Unbinder {
  private NoLocationActivity target;

  private View view2131297109;

  @UiThread
  public NoLocationActivity_ViewBinding(NoLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoLocationActivity_ViewBinding(final NoLocationActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: binding fails at once if the layout lacks ll_left.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'click'");
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoLocationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131297109.setOnClickListener(null);
    view2131297109 = null;
  }
}
