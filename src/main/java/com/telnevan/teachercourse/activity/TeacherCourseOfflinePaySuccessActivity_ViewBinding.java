/*
 * Binds the payment-success activity's views and click handler, then releases them. The
 * constructor looks up the status and number text views and the check button under the given root,
 * and wires the button to checkOnclik. unbind clears every reference the constructor set.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class TeacherCourseOfflinePaySuccessActivity_ViewBinding implements Unbinder {
  private TeacherCourseOfflinePaySuccessActivity target;

  @UiThread
  public TeacherCourseOfflinePaySuccessActivity_ViewBinding(
      TeacherCourseOfflinePaySuccessActivity target) {
    // Using the window's decor view as the root lets the lookups reach any view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseOfflinePaySuccessActivity_ViewBinding(
      final TeacherCourseOfflinePaySuccessActivity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'checkOnclik'");
    btnCheck = view;
    // A debouncing listener drops a click that follows another too quickly, so rapid taps do not
    // open the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOnclik();
      }
    });
  }

  private View btnCheck;
  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseOfflinePaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvNum = null;

      btnCheck.setOnClickListener(null);
      btnCheck = null;

  }
}
