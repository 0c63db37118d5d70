/*
 * Connects CommunityHomeActivity's three view fields to the views with matching ids under a root
 * view, and unbind sets those fields back to null. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time.
 */
package com.telnevan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommunityHomeActivity_ViewBinding implements Unbinder {
  private CommunityHomeActivity target;

  @UiThread
  public CommunityHomeActivity_ViewBinding(CommunityHomeActivity target) {
    // The window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityHomeActivity_ViewBinding(CommunityHomeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.community_listView, "field 'listView'", ListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHomeActivity target = this.target;
    // Because target is cleared below, a second unbind call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.linearLayout = null;
    target.nullData = null;
  }
}
