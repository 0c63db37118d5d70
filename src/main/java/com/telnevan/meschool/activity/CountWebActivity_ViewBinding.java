/*
 * Connects CountWebActivity's views to its fields and click handlers, and undoes that in unbind.
 * The constructor looks up linearLayout and tv_title, then routes clicks on ib_left to backUp and
 * on ib_close to toFinish. unbind is called once, when the activity no longer needs its views.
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

public class CountWebActivity_ViewBinding implements Unbinder {
  private CountWebActivity target;

  private View ibLeftView;
  private View ibCloseView;

  @UiThread
  public CountWebActivity_ViewBinding(CountWebActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountWebActivity_ViewBinding(final CountWebActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type, and the given description
    // names the field in the message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'backUp'");
    ibLeftView = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'toFinish'");
    ibCloseView = view;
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
    CountWebActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.tvTitle = null;

    // Listeners are removed so the buttons stop referring to the activity.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
