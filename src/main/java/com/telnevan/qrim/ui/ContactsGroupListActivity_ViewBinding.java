/*
 * A ButterKnife binding that finds rv_class_list in the activity's view tree and stores it in
 * rvClassList, and that sets the field back to null on unbind.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class ContactsGroupListActivity_ViewBinding implements Unbinder {
  private ContactsGroupListActivity target;

  @UiThread
  public ContactsGroupListActivity_ViewBinding(ContactsGroupListActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsGroupListActivity_ViewBinding(ContactsGroupListActivity target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rvClassList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsGroupListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassList = null;
  }
}
