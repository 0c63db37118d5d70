/*
 * Wires HonorDetailActivity's three annotated view fields to the views with matching ids, and
 * clears them again on unbind. Binding from the activity alone searches its window's decor view,
 * while the second constructor accepts any root view.
 */
package com.telnevan.meschool.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class HonorDetailActivity_ViewBinding implements Unbinder {
  private HonorDetailActivity target;

  @UiThread
  public HonorDetailActivity_ViewBinding(HonorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonorDetailActivity_ViewBinding(HonorDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with that id is missing or has the wrong class, and
    // its message names the field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorDetailActivity target = this.target;
    // unbind works once. The target is cleared on that call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
