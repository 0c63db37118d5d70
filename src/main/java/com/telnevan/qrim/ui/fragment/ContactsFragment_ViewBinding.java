/*
 * Butter Knife binding that finds the rv_contacts RecyclerView under the fragment's root view and
 * assigns it to rvContacts. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.telnevan.qrim.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

/**
 * Binds ContactsFragment's contact list; unbind clears it.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks rv_contacts or if that view is not a RecyclerView.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
  }
}
