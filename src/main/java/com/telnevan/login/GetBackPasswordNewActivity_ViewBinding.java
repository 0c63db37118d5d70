/*
 * Attaches the activity's views to its fields by resource id and wires the send-code, reset and
 * back buttons to the activity's handlers. The three clickable views are kept so unbind can remove
 * their listeners. unbind clears every field and listener and can run once per binding; a second
 * call throws.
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

public class GetBackPasswordNewActivity_ViewBinding implements Unbinder {
  private GetBackPasswordNewActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View sendVerificationView;
  private View reLoginView;
  private View backView;

  @UiThread
  public GetBackPasswordNewActivity_ViewBinding(GetBackPasswordNewActivity target) {
    // Binds against the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetBackPasswordNewActivity_ViewBinding(final GetBackPasswordNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed id is caught as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.bt_send_verification, "field 'btnSendVerification' and method 'onSendVerificationBtnClick'");
    target.btnSendVerification = Utils.castView(view, R.id.bt_send_verification, "field 'btnSendVerification'", Button.class);
    sendVerificationView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first click is
    // handled, so a double tap does not call the handler twice.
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
    reLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReLoginBtnClick();
      }
    });
    target.tvGetbackPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_getback_password_title, "field 'tvGetbackPasswordTitle'", TextView.class);
    // The back view is not stored in a field; it is found only to attach onBackBtnClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    backView = view;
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
    GetBackPasswordNewActivity target = this.target;
    // Clearing target first makes any later call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendVerification = null;
    target.etPhone = null;
    target.etVerfication = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.btReLogin = null;
    target.tvGetbackPasswordTitle = null;

    // Removing the listeners drops their references to the activity, which the anonymous listener
    // classes hold.
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    reLoginView.setOnClickListener(null);
    reLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
