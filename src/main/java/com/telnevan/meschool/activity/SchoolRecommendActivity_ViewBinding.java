/*
 * Binds the tab strip and pager of SchoolRecommendActivity and routes clicks on the right-hand
 * button to clickSearch. The clicked view is kept in a field so that unbind can remove its
 * listener. The listener is Butter Knife's debouncing one, which ignores clicks that follow each
 * other too closely.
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

public class SchoolRecommendActivity_ViewBinding implements Unbinder {
  private SchoolRecommendActivity target;

  private View view7f09022d;

  @UiThread
  public SchoolRecommendActivity_ViewBinding(SchoolRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolRecommendActivity_ViewBinding(final SchoolRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickSearch'");
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolRecommendActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity, which it captured as
    // a final parameter.
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
  }
}
