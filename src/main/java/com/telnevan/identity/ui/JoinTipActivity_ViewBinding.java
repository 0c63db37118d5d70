/*
 * Binds the join-tip screen's description text and three clickable views (back, ignore, join) to a
 * JoinTipActivity, routing each click to one of its handler methods. The constructor looks up
 * every view and installs the listeners, and unbind() reverses this once.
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

public class JoinTipActivity_ViewBinding implements Unbinder {
  private JoinTipActivity target;

  private View ivBack;

  private View tvIgnore;

  private View tvJoin;

  @UiThread
  public JoinTipActivity_ViewBinding(JoinTipActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinTipActivity_ViewBinding(final JoinTipActivity target, View source) {
    this.target = target;

    // A required lookup fails straight away if the layout lacks the id, so a layout missing any of
    // these four views cannot be bound.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    ivBack = view;
    // ButterKnife's debouncing listener drops a rapid second click, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "method 'onIgnoreBtnClick'");
    tvIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnoreBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onJoinBtnClick'");
    tvJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTipActivity target = this.target;
    // A second unbind() throws instead of silently passing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    // Listeners are cleared before the references are dropped, so the anonymous classes stop
    // holding the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvIgnore.setOnClickListener(null);
    tvIgnore = null;
    tvJoin.setOnClickListener(null);
    tvJoin = null;
  }
}
