/*
 * Connects an IntegralActivity to its layout by looking up four views by id and storing them in
 * the activity's fields. unbind clears those fields and may be called only once. The content view
 * must be set before the constructor runs, because each lookup throws if the view is missing or of
 * the wrong type.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.relativeLayout = null;
    target.tvNum = null;
  }
}
