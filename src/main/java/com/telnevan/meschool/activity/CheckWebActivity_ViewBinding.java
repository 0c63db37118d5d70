/*
 * Binds a CheckWebActivity's views and click handlers to its layout and releases them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up four views into the activity's fields and keeps the three clickable views
 * in its own fields, so unbind can detach their listeners. unbind may run only once: it clears the
 * target first, so a second call throws IllegalStateException.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class CheckWebActivity_ViewBinding implements Unbinder {
  private CheckWebActivity target;

  private View ibLeft;

  private View ibClose;

  private View tvSearch;

  @UiThread
  public CheckWebActivity_ViewBinding(CheckWebActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckWebActivity_ViewBinding(final CheckWebActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'backUp'");
    ibLeft = view;
    // The debouncing base class drops repeated rapid clicks before it calls doClick, which
    // forwards to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'toFinish'");
    ibClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckWebActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.tvTitle = null;
    target.rlEdit = null;
    target.editText = null;

    // Each listener is removed before its reference is dropped, because the anonymous handlers
    // capture the activity and the views would otherwise keep it reachable.
    ibLeft.setOnClickListener(null);
    ibLeft = null;
    ibClose.setOnClickListener(null);
    ibClose = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
