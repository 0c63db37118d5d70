/*
 * Connects ExChangeTypeActivity's four view fields to the views in its layout and clears them
 * again. The constructor looks up each id under the source view, and findRequiredViewAsType fails
 * when an id is missing or the view has another type. unbind nulls the same fields and may run
 * only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class ExChangeTypeActivity_ViewBinding implements Unbinder {
  private ExChangeTypeActivity target;

  @UiThread
  public ExChangeTypeActivity_ViewBinding(ExChangeTypeActivity target) {
    // The single-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExChangeTypeActivity_ViewBinding(ExChangeTypeActivity target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExChangeTypeActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvType = null;
    target.tvMsg = null;
    target.ivState = null;
  }
}
