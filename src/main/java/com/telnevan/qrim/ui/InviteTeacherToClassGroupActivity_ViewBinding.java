/*
 * Finds the activity's member list RecyclerView and SearchView by id, assigns them to its fields,
 * and sets them back to null on unbind.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class InviteTeacherToClassGroupActivity_ViewBinding implements Unbinder {
  private InviteTeacherToClassGroupActivity target;

  @UiThread
  public InviteTeacherToClassGroupActivity_ViewBinding(InviteTeacherToClassGroupActivity target) {
    // Without an explicit root, the search for views starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteTeacherToClassGroupActivity_ViewBinding(InviteTeacherToClassGroupActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout, and the field description
    // names the field in that error.
    target.rvSchoolMemberList = Utils.findRequiredViewAsType(source, R.id.rv_school_member_list, "field 'rvSchoolMemberList'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteTeacherToClassGroupActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSchoolMemberList = null;
    target.mSearchView = null;
  }
}
