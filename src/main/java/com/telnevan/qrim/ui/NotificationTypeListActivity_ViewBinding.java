/*
 * Butter Knife binding that looks up three views in the activity's layout, assigns them to the
 * activity's fields, and sets them back to null on unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root. Each lookup is
 * required, so a missing id or a view of the wrong type throws at bind time.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationTypeListActivity_ViewBinding implements Unbinder {
  private NotificationTypeListActivity target;

  @UiThread
  public NotificationTypeListActivity_ViewBinding(NotificationTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationTypeListActivity_ViewBinding(NotificationTypeListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationTypeListActivity target = this.target;
    // Unbind may run once per binding. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.nullData = null;
  }
}
