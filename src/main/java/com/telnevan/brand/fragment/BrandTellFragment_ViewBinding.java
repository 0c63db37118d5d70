/*
 * Binds the five views of BrandTellFragment from its inflated layout and releases them on unbind.
 * Each field is looked up by id in source and cast to its declared type, failing if a view is
 * missing or of another type.
 */
package com.telnevan.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;

public class BrandTellFragment_ViewBinding implements Unbinder {
  private BrandTellFragment target;

  @UiThread
  public BrandTellFragment_ViewBinding(BrandTellFragment target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandTellFragment target = this.target;
    // Unbind works only once: target is cleared before the fields, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvPhone = null;
  }
}
