/*
 * Butter Knife binding for InputInviteCodeActivity. The constructor finds the invite-code field
 * and the tip view in the given root and wires the next button to onNextStepBtnClick through a
 * debouncing listener; unbind clears those references and the listener. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;
import com.telnevan.identity.view.RightIconEditText;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
  private InputInviteCodeActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View nextStepButtonView;

  @UiThread
  public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", RightIconEditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextStepBtnClick'");
    nextStepButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteCodeActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;
    target.tvTip = null;

    nextStepButtonView.setOnClickListener(null);
    nextStepButtonView = null;
  }
}
