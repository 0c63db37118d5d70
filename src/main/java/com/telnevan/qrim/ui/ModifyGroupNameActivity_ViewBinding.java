/*
 * Connects the rename screen's layout to ModifyGroupNameActivity: it assigns the group name
 * EditText to its field and routes clicks on the commit button to onCommitBtnClick. unbind clears
 * the field and the listener.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class ModifyGroupNameActivity_ViewBinding implements Unbinder {
  private ModifyGroupNameActivity target;

  /**
   * The button is kept here so that unbind can remove its listener later.
   */
  private View btCommit;

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(ModifyGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(final ModifyGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.etGroupname = Utils.findRequiredViewAsType(source, R.id.et_groupname, "field 'etGroupname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onCommitBtnClick'");
    btCommit = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which guards against sending the
    // rename request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupNameActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupname = null;

    // Removing the listener drops the click path back to the activity.
    btCommit.setOnClickListener(null);
    btCommit = null;
  }
}
