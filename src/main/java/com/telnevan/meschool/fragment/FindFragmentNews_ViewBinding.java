/*
 * Connects FindFragmentNews to its inflated layout. The constructor looks up four required views
 * by ID and stores them in the fragment's fields. It also attaches click listeners to news_more
 * and tv_more that call toNewsMore and toCourseMore. unbind undoes all of this, and a second call
 * throws IllegalStateException.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragmentNews_ViewBinding implements Unbinder {
  private FindFragmentNews target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View newsMoreView;
  private View tvMoreView;

  @UiThread
  public FindFragmentNews_ViewBinding(final FindFragmentNews target, View source) {
    this.target = target;

    // If a view is missing or of the wrong class, the lookup fails with an exception naming the
    // field through this description string.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.newsRecyclerview = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'newsRecyclerview'", RecyclerView.class);
    target.courseRecyclerview = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.news_more, "method 'toNewsMore'");
    newsMoreView = view;
    // The debouncing listener drops a second click that comes right after the first, so the screen
    // opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'toCourseMore'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCourseMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragmentNews target = this.target;
    // target is cleared before anything else, which makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.refreshLayout = null;
    target.newsRecyclerview = null;
    target.courseRecyclerview = null;

    // Removing the listeners stops them from holding on to the fragment after unbind.
    newsMoreView.setOnClickListener(null);
    newsMoreView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
