/*
 * Connects RegisterActivity to its layout. Required views are found in the source view and
 * assigned to the activity's five fields, and the send-verification, back and register views get
 * debounced click listeners that call the matching handlers. The three View fields keep those
 * clicked views so unbind can detach their listeners. unbind also nulls the activity fields and
 * throws IllegalStateException if called a second time.
 */
package com.telnevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131427417;

  private View view2131427572;

  private View view2131427416;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so the content view must already be set; a missing id or a wrong
    // widget type throws during binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_send_verification, "field 'btnSendVerification' and method 'onSendVerificationBtnClick'");
    target.btnSendVerification = Utils.castView(view, R.id.bt_send_verification, "field 'btnSendVerification'", Button.class);
    view2131427417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerificationBtnClick();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'etVerfication'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    // iv_back and bt_register have no activity field, so the stored view is the only way unbind
    // can reach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    view2131427572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onVerifyBtnClick'");
    view2131427416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching released views.
    this.target = null;

    target.btnSendVerification = null;
    target.etPhone = null;
    target.etVerfication = null;
    target.etPassword = null;
    target.cbAgree = null;

    view2131427417.setOnClickListener(null);
    view2131427417 = null;
    view2131427572.setOnClickListener(null);
    view2131427572 = null;
    view2131427416.setOnClickListener(null);
    view2131427416 = null;
  }
}
