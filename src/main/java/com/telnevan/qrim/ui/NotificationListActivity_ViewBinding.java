/*
 * Butter Knife binding that fills NotificationListActivity's refreshLayout and rvNotificationList
 * from the view tree and clears them again in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given root.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.qrim.R;

/**
 * Binds NotificationListActivity's refresh layout and list; unbind clears them.
 */
public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvNotificationList = Utils.findRequiredViewAsType(source, R.id.rv_notification_list, "field 'rvNotificationList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListActivity target = this.target;
    // A second unbind fails, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvNotificationList = null;
  }
}
