/*
 * Binds OrderReplyActivity's six annotated view fields by looking up each id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType throws when an id is missing or has the wrong type, naming the
 * field in its message.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RatingBar;
import com.telnevan.teachercourse.R;

public class OrderReplyActivity_ViewBinding implements Unbinder {
  private OrderReplyActivity target;

  @UiThread
  public OrderReplyActivity_ViewBinding(OrderReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReplyActivity_ViewBinding(OrderReplyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_login, "field 'cbAgree'", AppCompatCheckBox.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReplyActivity target = this.target;
    // The target reference doubles as the bound flag: unbind nulls it before clearing the fields,
    // so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.ratingBar = null;
    target.tvScore = null;
    target.cbAgree = null;
    target.linearLayout = null;
  }
}
