/*
 * Connects SchoolTeacherActivity's list, refresh layout and empty-state fields to the views with
 * matching ids; the one-argument constructor looks them up in the window's decor view. unbind
 * nulls those fields and the held activity, and a second unbind throws IllegalStateException.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolTeacherActivity_ViewBinding implements Unbinder {
  private SchoolTeacherActivity target;

  @UiThread
  public SchoolTeacherActivity_ViewBinding(SchoolTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolTeacherActivity_ViewBinding(SchoolTeacherActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTeacherActivity target = this.target;
    // The target is nulled right after this check, so any repeat call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.nullData = null;
  }
}
