/*
 * Wires SelectRoleActivity's two role TextViews and its next and back controls. The constructor
 * finds each required view, stores the text views in the activity's fields and sets a debouncing
 * click listener that calls the matching handler. All four views are also kept here so unbind can
 * remove their listeners and drop each reference; after that target is null and a second unbind
 * throws.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  private SelectRoleActivity target;

  private View tvSelectParentView;

  private View tvSelectTeacherView;

  private View btNextstepView;

  private View ivBackView;

  @UiThread
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    // Each role view is both a field and a click source, so it is found once, cast to TextView for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_parent, "field 'tvSelectParent' and method 'onSelectParentBtnClick'");
    target.tvSelectParent = Utils.castView(view, R.id.tv_select_parent, "field 'tvSelectParent'", TextView.class);
    tvSelectParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectParentBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_teacher, "field 'tvSelectTeacher' and method 'onSelectTeacherBtnClick'");
    target.tvSelectTeacher = Utils.castView(view, R.id.tv_select_teacher, "field 'tvSelectTeacher'", TextView.class);
    tvSelectTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTeacherBtnClick();
      }
    });
    // Next and back have no field in the activity; the view is held only here, so unbind can reach
    // it later.
    view = Utils.findRequiredView(source, R.id.bt_nextstep, "method 'onNextStepBtnClick'");
    btNextstepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectParent = null;
    target.tvSelectTeacher = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // left attached would keep the activity reachable.
    tvSelectParentView.setOnClickListener(null);
    tvSelectParentView = null;
    tvSelectTeacherView.setOnClickListener(null);
    tvSelectTeacherView = null;
    btNextstepView.setOnClickListener(null);
    btNextstepView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
