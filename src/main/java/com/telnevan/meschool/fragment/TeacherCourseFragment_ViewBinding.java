/*
 * Binds the fragment's three layout views: the constructor looks each one up by id in the inflated
 * view, fails if it is absent or of the wrong type, and assigns it to the fragment field.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherCourseFragment_ViewBinding implements Unbinder {
  private TeacherCourseFragment target;

  @UiThread
  public TeacherCourseFragment_ViewBinding(TeacherCourseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds the destroyed views.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.nullData = null;
  }
}
