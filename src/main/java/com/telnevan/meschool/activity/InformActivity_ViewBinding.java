/*
 * Binds InformActivity's tab layout and pager fields by id and routes clicks on ib_rightbtn to its
 * sendIcon method. Clicks go through ButterKnife's DebouncingOnClickListener, which drops a second
 * click that arrives before the first has settled. The clicked view is kept in rightBtnView so
 * unbind can detach its listener after clearing the fields. A second unbind throws
 * IllegalStateException.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.meschool.R;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity holds no field for this
   * button.
   */
  private View rightBtnView;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The button must be in the layout even when the activity hides it; hiding it only makes it
    // unreachable by touch.
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'sendIcon'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
