/*
 * Gives SchoolRecommendFragment its recyclerView and refreshLayout from the source view. Both are
 * required: a missing id or a wrong type throws on construction, naming the field. The binding
 * holds the fragment until unbind, which can run once.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SchoolRecommendFragment's views by id; unbind() clears them.
 */
public class SchoolRecommendFragment_ViewBinding implements Unbinder {
  private SchoolRecommendFragment target;

  @UiThread
  public SchoolRecommendFragment_ViewBinding(SchoolRecommendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up after the list, so if only this view is missing, recyclerView is already assigned
    // when the exception is thrown.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
