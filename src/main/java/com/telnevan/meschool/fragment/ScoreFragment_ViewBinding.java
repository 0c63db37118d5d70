/*
 * Connects a ScoreFragment to its views. The constructor looks up the refresh layout and the list
 * in the source view and stores them in the fragment's fields. Unbind sets those fields back to
 * null and drops the target, so a second unbind throws.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.meschool.R;

/**
 * Binds ScoreFragment's refresh layout and list; unbind clears them.
 */
public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
