/*
 * Connects TeacherCourseRefundActivity to its layout by finding each annotated view by id under a
 * root view and storing it in the matching activity field. unbind nulls those fields again. No
 * click handlers are bound here, so the submit text and the checkboxes are wired in the activity
 * itself.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isapanah.awesomespinner.AwesomeSpinner;
import com.telnevan.teachercourse.R;

public class TeacherCourseRefundActivity_ViewBinding implements Unbinder {
  private TeacherCourseRefundActivity target;

  @UiThread
  public TeacherCourseRefundActivity_ViewBinding(TeacherCourseRefundActivity target) {
    // With only an activity given, the lookup root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseRefundActivity_ViewBinding(TeacherCourseRefundActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view has another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AwesomeSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseRefundActivity target = this.target;
    // unbind works once. A second call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.rv = null;
    target.spinner = null;
  }
}
