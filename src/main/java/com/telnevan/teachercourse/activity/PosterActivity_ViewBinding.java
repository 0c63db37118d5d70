/*
 * Binds PosterActivity's five view fields to the views of its layout and clears them again on
 * unbind, in the Butter Knife binding style.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class PosterActivity_ViewBinding implements Unbinder {
  private PosterActivity target;

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterActivity target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.icon = null;
    target.tvUser = null;
    target.tvName = null;
    target.rlSave = null;
  }
}
