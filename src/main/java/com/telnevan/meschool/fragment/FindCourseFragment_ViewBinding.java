/*
 * Connects FindCourseFragment to its inflated layout. The constructor looks up every required view
 * by id, casts it and assigns it to the fragment's fields, then gives the two "more" rows
 * debounced click listeners that call toMoreOnline and toMoreDown. The rows are kept in fields so
 * unbind can detach those listeners. unbind nulls the fragment's view fields and the listeners,
 * and it may run only once per binding.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindCourseFragment_ViewBinding implements Unbinder {
  private FindCourseFragment target;

  private View viewMoreOnline;

  private View viewMoreDown;

  @UiThread
  public FindCourseFragment_ViewBinding(final FindCourseFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.onlineRecyclerview = Utils.findRequiredViewAsType(source, R.id.online_recyclerview, "field 'onlineRecyclerview'", RecyclerView.class);
    target.downRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_recyclerview, "field 'downRecyclerview'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    target.tvtDown = Utils.findRequiredViewAsType(source, R.id.tvDown, "field 'tvtDown'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // The clicked row is stored so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_more_online, "method 'toMoreOnline'");
    viewMoreOnline = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the list screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_down, "method 'toMoreDown'");
    viewMoreDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCourseFragment target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.refreshLayout = null;
    target.onlineRecyclerview = null;
    target.downRecyclerview = null;
    target.linearLayout = null;
    target.tvOnline = null;
    target.tvtDown = null;
    target.ivBanner = null;

    // Removing the listeners stops the rows from holding on to the fragment through these
    // callbacks after unbinding.
    viewMoreOnline.setOnClickListener(null);
    viewMoreOnline = null;
    viewMoreDown.setOnClickListener(null);
    viewMoreDown = null;
  }
}
