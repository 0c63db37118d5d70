/*
 * Binds BrandCourseFragment's views and its two tab click handlers from an inflated view, and
 * unbind undoes the binding. The constructor fills the fragment's fields and keeps the two
 * clickable views so that unbind can remove their listeners.
 */
package com.telnevan.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandCourseFragment_ViewBinding implements Unbinder {
  private BrandCourseFragment target;

  /**
   * Holds the tv_online view until unbind detaches its listener; view7f0b0254 does the same for
   * tv_ondown.
   */
  private View view7f0b0255;

  private View view7f0b0254;

  @UiThread
  public BrandCourseFragment_ViewBinding(final BrandCourseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout mismatch shows up at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'online'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    view7f0b0255 = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // start two tab loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.online();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ondown, "field 'tvOndown' and method 'ondown'");
    target.tvOndown = Utils.castView(view, R.id.tv_ondown, "field 'tvOndown'", TextView.class);
    view7f0b0254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ondown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCourseFragment target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.nullData = null;
    target.tvOnline = null;
    target.tvOndown = null;

    // Detaching the listeners drops their references to the fragment, along with the view
    // references.
    view7f0b0255.setOnClickListener(null);
    view7f0b0255 = null;
    view7f0b0254.setOnClickListener(null);
    view7f0b0254 = null;
  }
}
