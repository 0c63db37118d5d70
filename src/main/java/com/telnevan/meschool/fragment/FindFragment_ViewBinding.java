/*
 * Connects FindFragment to its inflated layout. The constructor assigns five required views to the
 * fragment's fields and attaches debounced click listeners to six views that call its handler
 * methods. Both ll_news and tv_more route to toNews. unbind nulls those fields and detaches every
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * One field per clicked view, kept only so unbind can detach its listener.
   */
  private View llLocationView;
  private View llNewsView;
  private View tvMoreView;
  private View llSchoolView;
  private View llBrandView;
  private View llLaterView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field through its description string if the
    // ID is missing or the view has another class.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WrapHeightListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    // Every click listener is debounced, so a quick second tap does not run the handler twice.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onclick'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'toNews'");
    llNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNews();
      }
    });
    // tv_more calls the same toNews handler as ll_news, so both views lead to the same place.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'toNews'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'toSchool'");
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "method 'toBrand'");
    llBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_later, "method 'toLater'");
    llLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLater();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.banner = null;
    target.refreshLayout = null;
    target.listView = null;
    target.scrollView = null;

    // Each listener is removed before its field is dropped, so no view keeps a reference to the
    // fragment.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llNewsView.setOnClickListener(null);
    llNewsView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llBrandView.setOnClickListener(null);
    llBrandView = null;
    llLaterView.setOnClickListener(null);
    llLaterView = null;
  }
}
