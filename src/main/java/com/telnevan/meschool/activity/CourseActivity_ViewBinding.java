/*
 * Connects CourseActivity's annotated fields to their views, and its two click handlers to the
 * teacher and class toggles. The single-argument constructor searches the activity window's decor
 * view. The two-argument one looks up every id in the given source view, casts each view to its
 * field type, and fails if a required id is missing. The toggle views are also kept in teacherView
 * and classView so that unbind can detach their listeners. unbind nulls every field and may run
 * once only; a second call throws IllegalStateException.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;

public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that bindings are already cleared.
   */
  private CourseActivity target;

  private View teacherView;
  private View classView;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.amListView = Utils.findRequiredViewAsType(source, R.id.am_listView, "field 'amListView'", WrapHeightListView.class);
    target.pmListView = Utils.findRequiredViewAsType(source, R.id.pm_listView, "field 'pmListView'", WrapHeightListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlDate1 = Utils.findRequiredViewAsType(source, R.id.rl_date1, "field 'rlDate1'", RelativeLayout.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'tvDate1'", TextView.class);
    target.ivDate1 = Utils.findRequiredViewAsType(source, R.id.iv_date1, "field 'ivDate1'", ImageView.class);
    target.rlDate2 = Utils.findRequiredViewAsType(source, R.id.rl_date2, "field 'rlDate2'", RelativeLayout.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'tvDate2'", TextView.class);
    target.ivDate2 = Utils.findRequiredViewAsType(source, R.id.iv_date2, "field 'ivDate2'", ImageView.class);
    target.rlDate3 = Utils.findRequiredViewAsType(source, R.id.rl_date3, "field 'rlDate3'", RelativeLayout.class);
    target.tvDate3 = Utils.findRequiredViewAsType(source, R.id.tv_date3, "field 'tvDate3'", TextView.class);
    target.ivDate3 = Utils.findRequiredViewAsType(source, R.id.iv_date3, "field 'ivDate3'", ImageView.class);
    target.rlDate4 = Utils.findRequiredViewAsType(source, R.id.rl_date4, "field 'rlDate4'", RelativeLayout.class);
    target.tvDate4 = Utils.findRequiredViewAsType(source, R.id.tv_date4, "field 'tvDate4'", TextView.class);
    target.ivDate4 = Utils.findRequiredViewAsType(source, R.id.iv_date4, "field 'ivDate4'", ImageView.class);
    target.rlDate5 = Utils.findRequiredViewAsType(source, R.id.rl_date5, "field 'rlDate5'", RelativeLayout.class);
    target.tvDate5 = Utils.findRequiredViewAsType(source, R.id.tv_date5, "field 'tvDate5'", TextView.class);
    target.ivDate5 = Utils.findRequiredViewAsType(source, R.id.iv_date5, "field 'ivDate5'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.iv_title_line, "field 'line'", ImageView.class);
    target.isTeacher = Utils.findRequiredViewAsType(source, R.id.ll_isTeacher, "field 'isTeacher'", LinearLayout.class);
    // tv_teacher is looked up once and serves both as the field and as the click source.
    // DebouncingOnClickListener filters rapid repeat clicks before clickTeacher runs.
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'clickTeacher'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTeacher();
      }
    });
    // Follows the same pattern for tv_class, routing clicks to clickClass.
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'clickClass'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first, so that any later call fails on the check
    // below.
    CourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchool = null;
    target.tvDate = null;
    target.amListView = null;
    target.pmListView = null;
    target.linearLayout = null;
    target.scrollView = null;
    target.rlDate1 = null;
    target.tvDate1 = null;
    target.ivDate1 = null;
    target.rlDate2 = null;
    target.tvDate2 = null;
    target.ivDate2 = null;
    target.rlDate3 = null;
    target.tvDate3 = null;
    target.ivDate3 = null;
    target.rlDate4 = null;
    target.tvDate4 = null;
    target.ivDate4 = null;
    target.rlDate5 = null;
    target.tvDate5 = null;
    target.ivDate5 = null;
    target.line = null;
    target.isTeacher = null;
    target.tvTeacher = null;
    target.tvClass = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    teacherView.setOnClickListener(null);
    teacherView = null;
    classView.setOnClickListener(null);
    classView = null;
  }
}
