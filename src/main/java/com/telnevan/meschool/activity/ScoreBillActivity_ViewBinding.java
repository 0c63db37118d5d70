/*
 * Connects ScoreBillActivity's ivBg field to the R.id.iv_bg image and later releases it, so the
 * activity holds no view after unbind. Build it only after the activity's content view is set,
 * because the lookup searches the current view tree.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

/**
 * Binds the score-bill image. unbind may run only once; a second call throws.
 */
public class ScoreBillActivity_ViewBinding implements Unbinder {
  private ScoreBillActivity target;

  @UiThread
  public ScoreBillActivity_ViewBinding(ScoreBillActivity target) {
    // The decor view is the window's root, so the search covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreBillActivity_ViewBinding(ScoreBillActivity target, View source) {
    this.target = target;

    // Fails with the given field description in its message if no view has this id or that view is
    // not an ImageView.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
  }
}
