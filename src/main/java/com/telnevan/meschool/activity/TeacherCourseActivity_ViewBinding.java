/*
 * Binds the views and click handlers of TeacherCourseActivity from a root view and later releases
 * them. The constructor looks up each required view by id and writes ten of them into the
 * activity's fields. It also attaches debouncing click listeners to four other views, which
 * forward to the activity's click methods. unbind clears those fields and listeners, and it may
 * run only once per binding.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.meschool.R;

public class TeacherCourseActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; it is set to null on unbind, which is how a second call
   * is detected.
   */
  private TeacherCourseActivity target;

  /**
   * These clickable views are kept only so unbind can detach their listeners; none of them is
   * written into the activity.
   */
  private View ibRightbtnView;
  private View llGradeView;
  private View llSubjectView;
  private View llOrderView;

  @UiThread
  public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseActivity_ViewBinding(final TeacherCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a layout change fails at bind time rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    // The same local is reused for each clickable view; storing it in a field first is what lets
    // unbind remove the listener afterwards.
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickSearch'");
    ibRightbtnView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-arms, so a quick
    // double tap calls clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'clickGrade'");
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject, "method 'clickSubject'");
    llSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'clickOrder'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast with this exception
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.linearLayout = null;
    target.llScreen = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.ivSubject = null;
    target.ivGrade = null;
    target.tvPrice = null;
    target.ivPrice = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so the
    // views no longer keep it reachable.
    ibRightbtnView.setOnClickListener(null);
    ibRightbtnView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llSubjectView.setOnClickListener(null);
    llSubjectView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}
