/*
 * Binds ContactsActivity's tab layout and view pager to their layout ids when constructed. Both
 * lookups are required, so the content view must contain both ids before this runs.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.qrim.R;

/**
 * Binds ContactsActivity's tab layout and pager; unbind clears them.
 */
public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    // unbind may run only once: a second call throws. The fields are nulled so the activity holds
    // no views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
