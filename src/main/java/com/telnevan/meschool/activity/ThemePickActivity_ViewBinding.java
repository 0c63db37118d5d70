/*
 * Attaches click listeners to three views of a ThemePickActivity, each calling one of its click
 * handler methods, and removes them in unbind. It assigns none of the activity's fields. The
 * binding keeps the three views itself so that unbind can clear their listeners. The target field
 * also works as a flag: once unbind has nulled it, a second call throws.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class ThemePickActivity_ViewBinding implements Unbinder {
  private ThemePickActivity target;

  private View ivKindergartenView;
  private View tvIconView;
  private View ivXiaochugaoView;

  @UiThread
  public ThemePickActivity_ViewBinding(ThemePickActivity target) {
    // Searches from the decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePickActivity_ViewBinding(final ThemePickActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the text names the handler method in the error.
    view = Utils.findRequiredView(source, R.id.iv_kindergarten, "method 'onKindergartenBtnClick'");
    ivKindergartenView = view;
    // Debouncing drops a repeat tap that arrives before the first one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKindergartenBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icon, "method 'onIgnoreBtnClick'");
    tvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnoreBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiaochugao, "method 'onXiaochugaoBtnClick'");
    ivXiaochugaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXiaochugaoBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePickActivity target = this.target;
    // Guards against a double unbind, because the view fields below are nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivKindergartenView.setOnClickListener(null);
    ivKindergartenView = null;
    tvIconView.setOnClickListener(null);
    tvIconView = null;
    ivXiaochugaoView.setOnClickListener(null);
    ivXiaochugaoView = null;
  }
}
