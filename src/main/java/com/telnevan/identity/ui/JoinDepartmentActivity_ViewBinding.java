/*
 * Butter Knife binding for JoinDepartmentActivity. It finds both RecyclerViews in the root view
 * and routes join-button clicks to onJoinDepartmentBtnClick through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the root; unbind clears the view fields
 * and the listener and may be called only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class JoinDepartmentActivity_ViewBinding implements Unbinder {
  private JoinDepartmentActivity target;

  /**
   * Held so unbind can detach its click listener.
   */
  private View joinButtonView;

  @UiThread
  public JoinDepartmentActivity_ViewBinding(JoinDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinDepartmentActivity_ViewBinding(final JoinDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.rvDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.rv_department_title, "field 'rvDepartmentTitle'", RecyclerView.class);
    target.rvDepartmentDetail = Utils.findRequiredViewAsType(source, R.id.rv_department_detail, "field 'rvDepartmentDetail'", RecyclerView.class);
    // If any of these ids is missing from the layout, the lookup fails with a message naming the
    // field or method it was meant for.
    view = Utils.findRequiredView(source, R.id.bt_join, "method 'onJoinDepartmentBtnClick'");
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinDepartmentBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDepartmentTitle = null;
    target.rvDepartmentDetail = null;

    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
  }
}
