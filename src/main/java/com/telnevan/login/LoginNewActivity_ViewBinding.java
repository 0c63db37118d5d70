/*
 * Connects LoginNewActivity to its layout. The constructor finds each required view in the source
 * view, stores seventeen of them in the activity's fields, and attaches click listeners to ten
 * views that call the activity's handler methods. btLogin, btnSendVerification, tvCutCode and
 * btCodeLogin are both fields and click targets. The View fields of this class keep each clicked
 * view so that unbind can detach its listener. unbind may run only once; afterwards the activity
 * fields are null and no listener calls back into the activity.
 */
package com.telnevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginNewActivity target;

  /**
   * Each View field like this one holds a view that got a click listener, and is kept only so
   * unbind can remove that listener.
   */
  private View view2131427411;

  private View view2131427417;

  private View view2131427893;

  private View view2131427407;

  private View view2131427864;

  private View view2131427902;

  private View view2131427865;

  private View view2131427376;

  private View view2131427377;

  private View view2131427416;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout;
    // the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoneLogin'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the btLogin field and the login() click handler: the found view is
    // cast for the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'login'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131427411 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its posted
    // re-enable runs, and this applies across all debounced views, so a quick double tap calls
    // login() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_verification, "field 'btnSendVerification' and method 'onSendVerificationBtnClick'");
    target.btnSendVerification = Utils.castView(view, R.id.bt_send_verification, "field 'btnSendVerification'", Button.class);
    view2131427417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerificationBtnClick();
      }
    });
    target.etPhoneRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'etPhoneRegister'", EditText.class);
    target.etVerfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'etVerfication'", EditText.class);
    target.etPasswordRegister = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'etPasswordRegister'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    target.cbAgreeLogin = Utils.findRequiredViewAsType(source, R.id.cb_agree_login, "field 'cbAgreeLogin'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cut_code, "field 'tvCutCode' and method 'cutCodeLogin'");
    target.tvCutCode = Utils.castView(view, R.id.tv_cut_code, "field 'tvCutCode'", TextView.class);
    view2131427893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cutCodeLogin();
      }
    });
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_code_login, "field 'btCodeLogin' and method 'codeLogin'");
    target.btCodeLogin = Utils.castView(view, R.id.bt_code_login, "field 'btCodeLogin'", Button.class);
    view2131427407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeLogin();
      }
    });
    target.etCodeLogin = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCodeLogin'", EditText.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
    target.textViewResgit = Utils.findRequiredViewAsType(source, R.id.tv_title_resgit, "field 'textViewResgit'", TextView.class);
    // to_login, to_register, tv_forgive_password, both agreement views and bt_register are bound
    // only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.to_login, "method 'toLogin'");
    view2131427864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register, "method 'toRegister'");
    view2131427865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgive_password, "method 'onForgivePasswordBtnClick'");
    view2131427902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgivePasswordBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'toAgreement'");
    view2131427376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
    // Both agreement views call the same toAgreement handler.
    view = Utils.findRequiredView(source, R.id.agreement_login, "method 'toAgreement'");
    view2131427377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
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
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneLogin = null;
    target.etPassword = null;
    target.btLogin = null;
    target.btnSendVerification = null;
    target.etPhoneRegister = null;
    target.etVerfication = null;
    target.etPasswordRegister = null;
    target.cbAgree = null;
    target.cbAgreeLogin = null;
    target.tvCutCode = null;
    target.llCodeLogin = null;
    target.btCodeLogin = null;
    target.etCodeLogin = null;
    target.llLogin = null;
    target.llRegister = null;
    target.textView = null;
    target.textViewResgit = null;

    // Listeners are detached through the stored View fields because six of the clicked views have
    // no activity field to reach them by, and the target reference is already cleared.
    view2131427411.setOnClickListener(null);
    view2131427411 = null;
    view2131427417.setOnClickListener(null);
    view2131427417 = null;
    view2131427893.setOnClickListener(null);
    view2131427893 = null;
    view2131427407.setOnClickListener(null);
    view2131427407 = null;
    view2131427864.setOnClickListener(null);
    view2131427864 = null;
    view2131427865.setOnClickListener(null);
    view2131427865 = null;
    view2131427902.setOnClickListener(null);
    view2131427902 = null;
    view2131427376.setOnClickListener(null);
    view2131427376 = null;
    view2131427377.setOnClickListener(null);
    view2131427377 = null;
    view2131427416.setOnClickListener(null);
    view2131427416 = null;
  }
}
