/*
 * Wires ActivitiesQrCodeActivity's name and title labels, expand view, code list and more label to
 * the layout. Clicks on the more label go through a debouncing listener to moreOnClick. unbind
 * clears those five fields and the listener, and throws if called a second time.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.widget.ExpandView;

public class ActivitiesQrCodeActivity_ViewBinding implements Unbinder {
  private ActivitiesQrCodeActivity target;

  /**
   * Same view as target.tvMore, kept here because unbind nulls that field before removing the
   * listener.
   */
  private View tvMoreView;

  @UiThread
  public ActivitiesQrCodeActivity_ViewBinding(ActivitiesQrCodeActivity target) {
    // Uses the decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesQrCodeActivity_ViewBinding(final ActivitiesQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ev = Utils.findRequiredViewAsType(source, R.id.ev, "field 'ev'", ExpandView.class);
    target.rvCode = Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
    // A missing tv_more throws with a message naming both the field and moreOnClick.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'moreOnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.ev = null;
    target.rvCode = null;
    target.tvMore = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
