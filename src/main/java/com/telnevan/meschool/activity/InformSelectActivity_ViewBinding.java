/*
 * Assigns the four views of InformSelectActivity's layout to its annotated fields when
 * constructed, and clears them on unbind. Every lookup is required, so a missing id or a wrong
 * view type throws during construction. No click listeners are set, so unbind only sets the fields
 * to null.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class InformSelectActivity_ViewBinding implements Unbinder {
  private InformSelectActivity target;

  @UiThread
  public InformSelectActivity_ViewBinding(InformSelectActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformSelectActivity_ViewBinding(InformSelectActivity target, View source) {
    this.target = target;

    target.departmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recyclerView, "field 'departmentRecyclerView'", RecyclerView.class);
    target.titleRecyclerView = Utils.findRequiredViewAsType(source, R.id.title_recyclerView, "field 'titleRecyclerView'", RecyclerView.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformSelectActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentRecyclerView = null;
    target.titleRecyclerView = null;
    target.memberRecyclerView = null;
    target.linearLayout = null;
  }
}
