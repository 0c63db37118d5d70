/*
 * Binds FindOrderFragment's annotated view fields from a root view and routes clicks on ll_more,
 * debounced, to toMore. unbind nulls those fields and the click listener; calling it a second time
 * throws IllegalStateException because target has already been cleared.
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

public class FindOrderFragment_ViewBinding implements Unbinder {
  private FindOrderFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View llMoreView;

  @UiThread
  public FindOrderFragment_ViewBinding(final FindOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or has another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'toMore'");
    llMoreView = view;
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
    FindOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.banner = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.linearLayout = null;
    target.tvTitle = null;
    target.ivBanner = null;

    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
