/*
 * Fills the four view fields of a SchoolOrBrandActivity through Butter Knife lookups and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root view it is given. Each lookup throws if that id is absent or
 * the view has another type.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.meschool.R;

public class SchoolOrBrandActivity_ViewBinding implements Unbinder {
  private SchoolOrBrandActivity target;

  @UiThread
  public SchoolOrBrandActivity_ViewBinding(SchoolOrBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolOrBrandActivity_ViewBinding(SchoolOrBrandActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolOrBrandActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.banner = null;
    target.ivBanner = null;
  }
}
