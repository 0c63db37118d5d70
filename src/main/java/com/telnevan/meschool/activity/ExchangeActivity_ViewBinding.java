/*
 * Wires ExchangeActivity's four view fields and its button click to the views of its layout, and
 * undoes both in unbind. The button view is looked up once, cast into the button field and kept in
 * view7f0900e9, so unbind can detach the click listener from that same view after the fields are
 * nulled. findRequiredView, castView and findRequiredViewAsType fail when an id is missing or the
 * view has another type.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View view7f0900e9;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'clickButton'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view7f0900e9 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, which keeps a rapid double tap from starting two redemption requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.button = null;
    target.scrollView = null;
    target.linearLayout = null;

    // Removing the listener means the button can no longer call clickButton on the released
    // activity.
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}
