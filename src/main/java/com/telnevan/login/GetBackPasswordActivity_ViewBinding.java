/*
 * Connects a GetBackPasswordActivity to its layout by looking up each view under a root view,
 * assigning it to the matching activity field and attaching click listeners that call the
 * activity's handler methods. unbind reverses all of it. The required-view lookups throw if a view
 * with that id is missing or has the wrong type.
 */
package com.telnevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetBackPasswordActivity_ViewBinding implements Unbinder {
  private GetBackPasswordActivity target;

  /**
   * view7f0b0059, view7f0b0056 and view7f0b00f4 keep the three clickable views so that unbind can
   * detach their listeners.
   */
  private View view7f0b0059;

  private View view7f0b0056;

  private View view7f0b00f4;

  @UiThread
  public GetBackPasswordActivity_ViewBinding(GetBackPasswordActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetBackPasswordActivity_ViewBinding(final GetBackPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_send_verification, "field 'btnSendVerification' and method 'onSendVerificationBtnClick'");
    target.btnSendVerification = Utils.castView(view, R.id.bt_send_verification, "field 'btnSendVerification'", Button.class);
    view7f0b0059 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the main
    // thread has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerificationBtnClick();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'etVerfication'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reLogin, "field 'btReLogin' and method 'onReLoginBtnClick'");
    target.btReLogin = Utils.castView(view, R.id.bt_reLogin, "field 'btReLogin'", Button.class);
    view7f0b0056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReLoginBtnClick();
      }
    });
    target.tvGetbackPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_getback_password_title, "field 'tvGetbackPasswordTitle'", TextView.class);
    // The back view has no field; it is kept only so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    view7f0b00f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetBackPasswordActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendVerification = null;
    target.etPhone = null;
    target.etVerfication = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.btReLogin = null;
    target.tvGetbackPasswordTitle = null;

    // Removing the listeners drops their references to the activity.
    view7f0b0059.setOnClickListener(null);
    view7f0b0059 = null;
    view7f0b0056.setOnClickListener(null);
    view7f0b0056 = null;
    view7f0b00f4.setOnClickListener(null);
    view7f0b00f4 = null;
  }
}
