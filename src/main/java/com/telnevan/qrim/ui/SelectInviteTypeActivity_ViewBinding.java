/*
 * Attaches click listeners to the input-phone and contacts areas of SelectInviteTypeActivity,
 * which call its two handler methods. unbind later detaches them.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class SelectInviteTypeActivity_ViewBinding implements Unbinder {
  private SelectInviteTypeActivity target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners.
   */
  private View view2131427475;

  private View view2131427482;

  @UiThread
  public SelectInviteTypeActivity_ViewBinding(SelectInviteTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInviteTypeActivity_ViewBinding(final SelectInviteTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_input_phone, "method 'onGoInputPhoneBtnClick'");
    view2131427482 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so one quick double tap does not
    // start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoInputPhoneBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_constacts, "method 'onGoContactsBtnClick'");
    view2131427475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoContactsBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // captured.
    view2131427482.setOnClickListener(null);
    view2131427482 = null;
    view2131427475.setOnClickListener(null);
    view2131427475 = null;
  }
}
