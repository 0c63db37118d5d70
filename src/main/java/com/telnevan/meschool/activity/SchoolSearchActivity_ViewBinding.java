/*
 * Connects SchoolSearchActivity's five view fields and wires its finish, clear and search buttons
 * to clickFinish, clickClear and clickserach. Each required lookup fails while binding if the
 * layout lacks that id or the view has another type, so the layout and fields must change
 * together. Each clickable view is kept in its own field so unbind can detach its listener. The
 * listeners are Butter Knife's debouncing ones, which ignore clicks that follow each other too
 * closely.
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

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  private SchoolSearchActivity target;

  private View view7f090228;

  private View view7f090692;

  private View view7f09075b;

  @UiThread
  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSearchActivity_ViewBinding(final SchoolSearchActivity target, View source) {
    // The target is kept so unbind can null the same fields set below.
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    target.schoolRecycler = Utils.findRequiredViewAsType(source, R.id.school_recyclerview, "field 'schoolRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_finish, "method 'clickFinish'");
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clickClear'");
    view7f090692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickserach'");
    view7f09075b = view;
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
    SchoolSearchActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.historyRecycler = null;
    target.schoolRecycler = null;
    target.refreshLayout = null;
    target.llHistory = null;

    // Detaching each listener drops its captured reference to the activity, and nulling the fields
    // leaves this binding holding no views.
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090692.setOnClickListener(null);
    view7f090692 = null;
    view7f09075b.setOnClickListener(null);
    view7f09075b = null;
  }
}
