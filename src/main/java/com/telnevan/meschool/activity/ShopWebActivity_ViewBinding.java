/*
 * Finds ShopWebActivity's two layouts and title view and wires the left and close buttons to
 * backUp and toFinish. unbind clears these fields and detaches both listeners, and it throws if
 * called again.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class ShopWebActivity_ViewBinding implements Unbinder {
  private ShopWebActivity target;

  private View view7f090229;

  private View view7f090227;

  @UiThread
  public ShopWebActivity_ViewBinding(ShopWebActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopWebActivity_ViewBinding(final ShopWebActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'bgLinearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if ib_left is missing, so the layout must contain both buttons for binding to
    // succeed.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'backUp'");
    view7f090229 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls backUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'toFinish'");
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWebActivity target = this.target;
    // A repeat call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.bgLinearLayout = null;
    target.tvTitle = null;

    // Listeners are removed from the stored views so they stop referring to the activity.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
  }
}
