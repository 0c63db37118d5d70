/*
 * Looks up the homework-detail screen's views by id, assigns them to the activity's fields, and
 * wires the right-hand title button to toDelete. unbind reverses each assignment and detaches the
 * click listener, and may run only once per binding.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.meschool.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  private View view2131296917;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or belongs to another view type. A layout
    // change that drops or retypes one of these views therefore fails here rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerViewScrollview.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.voice_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is kept in a field only so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'toDelete'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.scrollView = null;
    target.tvSchool = null;
    target.tvSubject = null;
    target.tvContent = null;
    target.tvTime = null;
    target.nineGridView = null;
    target.recyclerView = null;

    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
