/*
 * Connects the learn-notification screen's views and two click handlers to the activity. Five
 * views are looked up under the root and stored in the activity's fields. The select-all text and
 * the delete area also get click listeners that call allSelect and clickDelete. unbind clears
 * those fields, detaches both listeners and then refuses a second call.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationLearnActivity_ViewBinding implements Unbinder {
  private NotificationLearnActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View tvAllView;
  private View llDeleteView;

  @UiThread
  public NotificationLearnActivity_ViewBinding(NotificationLearnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationLearnActivity_ViewBinding(final NotificationLearnActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    View view;
    // One lookup serves both the tvAll field and the allSelect handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'allSelect'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // ButterKnife's debouncing listener drops a click that comes in while another click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'clickDelete'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationLearnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llEdit = null;
    target.nullData = null;
    target.tvAll = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
