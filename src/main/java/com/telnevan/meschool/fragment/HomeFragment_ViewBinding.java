/*
 * Binds the views of a HomeFragment layout to fields on the fragment and wires two click handlers,
 * clickMenu and toMore. The constructor finds each view under source by id and assigns it. It
 * keeps the raw views that have listeners so unbind can detach them. unbind nulls the fields and
 * removes those listeners, and may run only once.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value makes any later unbind throw.
   */
  private HomeFragment target;

  private View ivMenuView;
  private View tvMoreView;

  /**
   * Must run on the main thread. A missing id or a view of the wrong class makes the required
   * lookup throw IllegalStateException, with the quoted text naming the field or method.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // This layout uses the id banner_content with a BGABanner, not the banner id used by the other
    // home layouts.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecycler'", RecyclerView.class);
    target.courseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerViewScrollview.class);
    // iv_menu is found once, then cast for the ivMenu field, and the same view is given the menu
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'clickMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.mainHomeEntranceVp = Utils.findRequiredViewAsType(source, R.id.main_home_entrance_vp, "field 'mainHomeEntranceVp'", ViewPager.class);
    // tv_more has no fragment field. Only its toMore handler is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'toMore'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.hotRecycler = null;
    target.courseRecycler = null;
    target.refreshLayout = null;
    target.linearLayout = null;
    target.scrollView = null;
    target.ivMenu = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSchool = null;
    target.mainHomeEntranceVp = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
