/*
 * Finds the RecyclerView with id rv_mychild and assigns it to the activity's rvMychild field, then
 * nulls that field again on unbind.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class MyChildListActivity_ViewBinding implements Unbinder {
  private MyChildListActivity target;

  @UiThread
  public MyChildListActivity_ViewBinding(MyChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildListActivity_ViewBinding(MyChildListActivity target, View source) {
    this.target = target;

    // The lookup fails at once if the layout has no rv_mychild, so the activity never runs with a
    // null list view from binding.
    target.rvMychild = Utils.findRequiredViewAsType(source, R.id.rv_mychild, "field 'rvMychild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMychild = null;
  }
}
