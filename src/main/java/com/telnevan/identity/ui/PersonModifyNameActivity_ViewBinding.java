/*
 * Connects PersonModifyNameActivity to its layout. The constructor finds the edit field and the
 * two text views by id, stores them in the activity, and routes the commit button's clicks to
 * onCommitBtnClick(). unbind() clears those fields, detaches the button listener and may be called
 * only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class PersonModifyNameActivity_ViewBinding implements Unbinder {
  private PersonModifyNameActivity target;

  /**
   * Kept only so unbind() can remove the listener, because the activity has no field for the
   * commit button.
   */
  private View commitButtonView;

  @UiThread
  public PersonModifyNameActivity_ViewBinding(PersonModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonModifyNameActivity_ViewBinding(final PersonModifyNameActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes these lookups throw, so the layout must keep
    // these ids on views of these types.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvRegex = Utils.findRequiredViewAsType(source, R.id.tv_regex, "field 'tvRegex'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onCommitBtnClick'");
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonModifyNameActivity target = this.target;
    // A second unbind() throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.tvTips = null;
    target.tvRegex = null;

    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
