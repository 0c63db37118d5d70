/*
 * Butter Knife binding that finds the required rv_parent_list RecyclerView and stores it in the
 * activity's rvParentList field, throwing if that view is missing or of another type. Unbind sets
 * the field back to null and may be called only once per binding.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class ParentListActivity_ViewBinding implements Unbinder {
  private ParentListActivity target;

  @UiThread
  public ParentListActivity_ViewBinding(ParentListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentListActivity_ViewBinding(ParentListActivity target, View source) {
    this.target = target;

    target.rvParentList = Utils.findRequiredViewAsType(source, R.id.rv_parent_list, "field 'rvParentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParentList = null;
  }
}
