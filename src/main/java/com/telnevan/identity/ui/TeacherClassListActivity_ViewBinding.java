/*
 * Looks up rv_class_list in the activity's window and stores it in rvClassList. unbind clears that
 * field and the target, and throws if called a second time. There are no click handlers to wire or
 * remove.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class TeacherClassListActivity_ViewBinding implements Unbinder {
  private TeacherClassListActivity target;

  @UiThread
  public TeacherClassListActivity_ViewBinding(TeacherClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClassListActivity_ViewBinding(TeacherClassListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, rather than
    // leaving the field null.
    target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rvClassList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherClassListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassList = null;
  }
}
