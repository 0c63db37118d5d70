/*
 * Connects AchiecementWebActivity's linearLayout field to the view with id linearLayout, looked up
 * from the decor view unless a root is given; a missing view throws at bind time.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

/**
 * Binds AchiecementWebActivity's web page holder; unbind clears it.
 */
public class AchiecementWebActivity_ViewBinding implements Unbinder {
  private AchiecementWebActivity target;

  @UiThread
  public AchiecementWebActivity_ViewBinding(AchiecementWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchiecementWebActivity_ViewBinding(AchiecementWebActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchiecementWebActivity target = this.target;
    // The target is cleared first, so a second call throws; the field is then nulled so the
    // activity no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
