/*
 * Connects ErrorEmailActivity's code label, two input fields and send-code row to their views. It
 * attaches debouncing click listeners that call startCode for the send-code row and startBind for
 * the bind button. Both clicked views are kept in fields so unbind can remove their listeners
 * after clearing the activity's fields. A second unbind throws.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;

public class ErrorEmailActivity_ViewBinding implements Unbinder {
  private ErrorEmailActivity target;

  /**
   * Send-code row, held so unbind can detach its click listener.
   */
  private View view2131427740;

  /**
   * Bind button; the activity has no field for it, so this reference is the only one that lets
   * unbind detach its listener.
   */
  private View view2131427400;

  @UiThread
  public ErrorEmailActivity_ViewBinding(ErrorEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorEmailActivity_ViewBinding(final ErrorEmailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the rlCode field and startCode, so the message for a missing view
    // names both.
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'startCode'");
    target.rlCode = Utils.castView(view, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    view2131427740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCode();
      }
    });
    // Only a method is bound to this view, so the message for a missing view names just startBind.
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'startBind'");
    view2131427400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.etEmail = null;
    target.etCode = null;
    target.rlCode = null;

    // Both listeners are cleared so clicks after unbind no longer call into the activity.
    view2131427740.setOnClickListener(null);
    view2131427740 = null;
    view2131427400.setOnClickListener(null);
    view2131427400 = null;
  }
}
