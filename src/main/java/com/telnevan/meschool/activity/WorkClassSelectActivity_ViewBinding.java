/*
 * Connects the class-selection screen's views to its fields and routes taps on two controls to its
 * clickAll and selectFinish methods. unbind undoes all of it.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class WorkClassSelectActivity_ViewBinding implements Unbinder {
  private WorkClassSelectActivity target;

  private View view2131296305;

  private View view2131296917;

  @UiThread
  public WorkClassSelectActivity_ViewBinding(WorkClassSelectActivity target) {
    // Uses the window's decor view as the root, so every looked-up id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkClassSelectActivity_ViewBinding(final WorkClassSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field or method if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.all_click, "method 'clickAll'");
    view2131296305 = view;
    // The debouncing listener ignores taps that arrive before the previous one has been
    // dispatched, so a quick double tap runs clickAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'selectFinish'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkClassSelectActivity target = this.target;
    // Clearing target first makes a second unbind fail this check. The fields and listeners are
    // then nulled so the activity and its views are no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivIcon = null;

    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
