/*
 * Connects the evaluate activity's six annotated fields to views found by id under a source root.
 * The fields are the icon, name, content, quantity, text box and picture grid. No listeners are
 * attached. unbind nulls the same six fields and marks the binding as released.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class TeacherCourseEvaluateActivity_ViewBinding implements Unbinder {
  private TeacherCourseEvaluateActivity target;

  @UiThread
  public TeacherCourseEvaluateActivity_ViewBinding(TeacherCourseEvaluateActivity target) {
    // Searches from the window's decor view, so any id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseEvaluateActivity_ViewBinding(TeacherCourseEvaluateActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is of another
    // class.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.edt_evaluate, "field 'edtEvaluate'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseEvaluateActivity target = this.target;
    // A second unbind finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tv_content = null;
    target.tvNum = null;
    target.edtEvaluate = null;
    target.rv = null;
  }
}
