/*
 * Connects ErrorDetailActivity's list, refresh layout, empty-state view and download row to their
 * views. It also makes the download row call clickDown through a debouncing click listener. The
 * clicked view is kept in a field so unbind can detach its listener as well as clear the
 * activity's fields. Calling unbind a second time throws.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErrorDetailActivity_ViewBinding implements Unbinder {
  private ErrorDetailActivity target;

  /**
   * Download row, kept only so unbind can remove its click listener.
   */
  private View view2131427622;

  @UiThread
  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorDetailActivity_ViewBinding(final ErrorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    // One lookup serves both the field and the click method, so the message for a missing view
    // names both.
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDown' and method 'clickDown'");
    target.llDown = Utils.castView(view, R.id.ll_download, "field 'llDown'", LinearLayout.class);
    view2131427622 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.nullData = null;
    target.llDown = null;

    // The listener is removed as well, so a later click on the row no longer reaches the unbound
    // activity.
    view2131427622.setOnClickListener(null);
    view2131427622 = null;
  }
}
