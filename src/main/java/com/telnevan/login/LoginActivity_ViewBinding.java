/*
 * Binds LoginActivity's views and click handlers. The constructor finds each view under a root,
 * stores it in the activity's field and wires the login, register and forgot-password clicks to
 * the matching methods. unbind then clears those fields and listeners, and it can run only once.
 */
package com.telnevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btLoginView;
  private View btRegisterView;
  private View forgivePasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing or the view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'login'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // The debouncing listener collapses rapid repeat taps into one call of login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onRegisterBtnClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", TextView.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
    target.ivLoginTitle = Utils.findRequiredViewAsType(source, R.id.iv_login_title, "field 'ivLoginTitle'", ImageView.class);
    // This view is not stored on the activity; it is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_forgive_password, "method 'onForgivePasswordBtnClick'");
    forgivePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgivePasswordBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.btLogin = null;
    target.btRegister = null;
    target.ivLoginTitle = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    forgivePasswordView.setOnClickListener(null);
    forgivePasswordView = null;
  }
}
