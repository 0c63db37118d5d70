/*
 * Connects TeacherCourseListActivity's annotated fields and click methods to the views in its
 * layout. The constructor finds each view by id, casts it to the field's type and assigns it to
 * the activity. It also attaches click listeners that forward to tvOrder, tvCourse, tvCheck and
 * toFinish. The clicked views are kept so that unbind can detach their listeners and null every
 * bound field, and unbind may run only once.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.telnevan.teachercourse.R;

public class TeacherCourseListActivity_ViewBinding implements Unbinder {
  private TeacherCourseListActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View tvOrderClick;
  private View tvCourseClick;
  private View tvCheckClick;
  private View ibBtnClick;

  @UiThread
  public TeacherCourseListActivity_ViewBinding(TeacherCourseListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseListActivity_ViewBinding(final TeacherCourseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type. The
    // description string names the field in that error.
    target.stlOrder = Utils.findRequiredViewAsType(source, R.id.ctl_order, "field 'stlOrder'", CommonTabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.stlCourse = Utils.findRequiredViewAsType(source, R.id.ctl_course, "field 'stlCourse'", CommonTabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.stlCheck = Utils.findRequiredViewAsType(source, R.id.ctl_check, "field 'stlCheck'", CommonTabLayout.class);
    target.vpCheck = Utils.findRequiredViewAsType(source, R.id.vp_check, "field 'vpCheck'", ViewPager.class);
    // tv_order is both a field and a click target, so it is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'tvOrder'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'tvCourse'");
    target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
    tvCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'tvCheck'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCheck();
      }
    });
    // ib_btn only gets a click handler and has no field of its own, so no cast is done.
    view = Utils.findRequiredView(source, R.id.ib_btn, "method 'toFinish'");
    ibBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseListActivity target = this.target;
    // A second call throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlOrder = null;
    target.vpOrder = null;
    target.llOrder = null;
    target.llCourse = null;
    target.stlCourse = null;
    target.vpCourse = null;
    target.llCheck = null;
    target.stlCheck = null;
    target.vpCheck = null;
    target.tvOrder = null;
    target.tvCourse = null;
    target.tvCheck = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listener classes.
    tvOrderClick.setOnClickListener(null);
    tvOrderClick = null;
    tvCourseClick.setOnClickListener(null);
    tvCourseClick = null;
    tvCheckClick.setOnClickListener(null);
    tvCheckClick = null;
    ibBtnClick.setOnClickListener(null);
    ibBtnClick = null;
  }
}
