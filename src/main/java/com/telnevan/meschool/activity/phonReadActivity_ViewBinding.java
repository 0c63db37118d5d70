/*
 * Connects phonReadActivity's views and click handlers. The constructor looks up four fields by id
 * in the source view, which by default is the window's decor view. It then attaches listeners that
 * call allSelect, rlType, mergeCheck and tvRefresh. unbind reverses all of this, and it may run
 * only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class phonReadActivity_ViewBinding implements Unbinder {
  private phonReadActivity target;

  private View ivCheckView;
  private View rlTypeView;
  private View tvMergeView;
  private View tvRefreshView;

  @UiThread
  public phonReadActivity_ViewBinding(phonReadActivity target) {
    // With no source given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public phonReadActivity_ViewBinding(final phonReadActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the quoted text names the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // iv_check is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'allSelect'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The view is kept so that unbind can remove its listener later.
    ivCheckView = view;
    // Rapid repeat taps are filtered before allSelect is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelect();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'rlType'");
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'mergeCheck'");
    tvMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'tvRefresh'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    phonReadActivity target = this.target;
    // A second unbind throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivCheck = null;
    target.relativeLayout = null;
    target.tvType = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    tvMergeView.setOnClickListener(null);
    tvMergeView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
