/*
 * Binds the course search screen's views and click handlers onto a TeacherCourseSearchActivity,
 * and later releases them. The constructor looks up five views by id and stores them in the
 * activity's fields. It then attaches click listeners to three more views, which call the
 * activity's finish, clear and search methods. Each listener view is kept in a field of this
 * binding so that unbind can detach it. unbind may run only once, and afterwards the activity's
 * view fields are null.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherCourseSearchActivity_ViewBinding implements Unbinder {
  private TeacherCourseSearchActivity target;

  private View ibFinishView;
  private View tvClearView;
  private View tvSearchView;

  @UiThread
  public TeacherCourseSearchActivity_ViewBinding(TeacherCourseSearchActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseSearchActivity_ViewBinding(final TeacherCourseSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    target.courseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_finish, "method 'clickFinish'");
    ibFinishView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap calls clickFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clickClear'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickserach'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickserach();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseSearchActivity target = this.target;
    // A second unbind fails here instead of calling methods on the view fields, which are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.historyRecycler = null;
    target.courseRecycler = null;
    target.refreshLayout = null;
    target.llHistory = null;

    // The listener views are held only so their listeners can be removed here, which drops the
    // listeners' references to the activity.
    ibFinishView.setOnClickListener(null);
    ibFinishView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
