/*
 * Connects SchoolGroupMemberActivity's two @BindView fields to views found under a root view, and
 * sets them back to null when unbound.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;
import com.telnevan.qrim.widget.SearchEditText;

public class SchoolGroupMemberActivity_ViewBinding implements Unbinder {
  private SchoolGroupMemberActivity target;

  @UiThread
  public SchoolGroupMemberActivity_ViewBinding(SchoolGroupMemberActivity target) {
    // The default root is the window's decor view, so this must run after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolGroupMemberActivity_ViewBinding(SchoolGroupMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolGroupMemberActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupMember = null;
    target.searchView = null;
  }
}
