/*
 * Connects PersonModifyPhoneActivity to its layout. The constructor finds the send button and both
 * edit fields, stores them in the activity, and routes clicks on the send and submit buttons to
 * onSendVerificationBtnClick() and onSubmitBtnClick(). unbind() clears those three fields,
 * detaches both listeners and may be called only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class PersonModifyPhoneActivity_ViewBinding implements Unbinder {
  private PersonModifyPhoneActivity target;

  private View sendVerificationView;

  /**
   * The submit button has no activity field, so this reference is the only way unbind() can reach
   * it to remove its listener.
   */
  private View submitView;

  @UiThread
  public PersonModifyPhoneActivity_ViewBinding(PersonModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonModifyPhoneActivity_ViewBinding(final PersonModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and the cast step throws if the view is not a Button,
    // so the layout must keep this id on a Button.
    view = Utils.findRequiredView(source, R.id.bt_send_verification, "field 'btnSendVerification' and method 'onSendVerificationBtnClick'");
    target.btnSendVerification = Utils.castView(view, R.id.bt_send_verification, "field 'btnSendVerification'", Button.class);
    sendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendVerificationBtnClick();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'etVerfication'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitBtnClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonModifyPhoneActivity target = this.target;
    // Nulling target first means a repeated unbind() fails here rather than on the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendVerification = null;
    target.etPhone = null;
    target.etVerfication = null;

    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
