/*
 * Binds the three views of BrandTeacherFragment from its inflated layout and releases them on
 * unbind. The constructor looks up each id in source and assigns the matching field, failing if a
 * view is missing or of the wrong type. unbind clears those fields and works only once.
 */
package com.telnevan.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandTeacherFragment_ViewBinding implements Unbinder {
  private BrandTeacherFragment target;

  @UiThread
  public BrandTeacherFragment_ViewBinding(BrandTeacherFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandTeacherFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.nullData = null;
  }
}
