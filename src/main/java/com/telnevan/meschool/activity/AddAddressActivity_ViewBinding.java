/*
 * Binds AddAddressActivity's annotated view fields to views found by id under a root view, by
 * default the activity's decor view, and sends bt_confirm clicks to onConfirmBtnClick through a
 * debouncing listener. unbind clears those fields and the listener, and works once: a second call
 * finds target null and throws.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View btConfirmView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'aSwitch'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onConfirmBtnClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so quick taps do not submit the form
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClick();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the check above and throws.
    this.target = null;

    target.rlArea = null;
    target.tvArea = null;
    target.aSwitch = null;
    target.btConfirm = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;

    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
