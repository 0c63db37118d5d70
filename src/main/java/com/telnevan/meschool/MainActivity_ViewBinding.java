/*
 * Connects MainActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's field and wires the add-class button to target.addClass(); unbind undoes
 * all of this. The button is also kept here so that unbind can detach its click listener.
 */
package com.telnevan.meschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.slidemenu.SlideMenuLayout;
import com.pelrolio.library.widgets.XViewPager;
import com.telnevan.meschool.view.CommonNewTabLayout;

/**
 * Binds the main screen's pager, status holder, slide menu, child list and tab bar, and the
 * "add a child to a class" click. unbind may run only once; a second call throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeAddClassView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", XViewPager.class);
    target.statusHolder = Utils.findRequiredView(source, R.id.view, "field 'statusHolder'");
    target.slideMenuLayout = Utils.findRequiredViewAsType(source, R.id.mainSlideMenu, "field 'slideMenuLayout'", SlideMenuLayout.class);
    target.classRecycler = Utils.findRequiredViewAsType(source, R.id.class_recyclerview, "field 'classRecycler'", RecyclerView.class);
    target.tlBottom = Utils.findRequiredViewAsType(source, R.id.tl_bottom, "field 'tlBottom'", CommonNewTabLayout.class);
    // Utils.findRequiredView throws an exception naming 'method addClass' when the layout lacks
    // this id, so a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.home_add_class, "method 'addClass'");
    homeAddClassView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run addClass
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeContainer = null;
    target.statusHolder = null;
    target.slideMenuLayout = null;
    target.classRecycler = null;
    target.tlBottom = null;

    homeAddClassView.setOnClickListener(null);
    homeAddClassView = null;
  }
}
