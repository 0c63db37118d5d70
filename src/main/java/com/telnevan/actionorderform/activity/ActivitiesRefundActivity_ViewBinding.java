/*
 * Binds the refund activity's header views, recycler and spinner to its fields by view id, and
 * clears them again on unbind. A constructor must run before unbind, and unbind can succeed only
 * once.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isapanah.awesomespinner.AwesomeSpinner;
import com.telnevan.actionorderform.R;

public class ActivitiesRefundActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private ActivitiesRefundActivity target;

  @UiThread
  public ActivitiesRefundActivity_ViewBinding(ActivitiesRefundActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesRefundActivity_ViewBinding(ActivitiesRefundActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error when the id is missing or the view has another
    // type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AwesomeSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesRefundActivity target = this.target;
    // A second unbind fails here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping these views after unbind.
    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.rv = null;
    target.spinner = null;
  }
}
