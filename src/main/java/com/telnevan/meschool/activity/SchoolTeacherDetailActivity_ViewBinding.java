/*
 * Connects SchoolTeacherDetailActivity's scroll view, image, name and content text and experience
 * list fields to the views with matching ids; the one-argument constructor searches the window's
 * decor view. unbind clears all five fields and the held activity; calling it twice throws
 * IllegalStateException because the first call nulls the target.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;

public class SchoolTeacherDetailActivity_ViewBinding implements Unbinder {
  private SchoolTeacherDetailActivity target;

  @UiThread
  public SchoolTeacherDetailActivity_ViewBinding(SchoolTeacherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolTeacherDetailActivity_ViewBinding(SchoolTeacherDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view's type
    // differs from the one given.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WrapHeightListView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTeacherDetailActivity target = this.target;
    // Checked before clearing, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these views, since every bound field is null.
    target.scrollView = null;
    target.icon = null;
    target.tvName = null;
    target.listView = null;
    target.tvContent = null;
  }
}
