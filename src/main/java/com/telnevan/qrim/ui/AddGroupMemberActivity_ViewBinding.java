/*
 * Wires AddGroupMemberActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's field, and attaches click listeners that call the activity's handlers; unbind
 * reverses this. The constructor must run after the activity's content view is set, since every
 * lookup is required and a missing id throws.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

/**
 * Binds the views and click handlers of AddGroupMemberActivity.
 */
public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to tell a first unbind from a second.
   */
  private AddGroupMemberActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View imgTecArrowView;

  private View imgStuArrowView;

  private View tvRemainView;

  @UiThread
  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    // Searches the whole window, so any view in the activity's hierarchy can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
    target.rv_tec = Utils.findRequiredViewAsType(source, R.id.rv_tec, "field 'rv_tec'", RecyclerView.class);
    target.rv_stu = Utils.findRequiredViewAsType(source, R.id.rv_stu, "field 'rv_stu'", RecyclerView.class);
    target.rv_search_members = Utils.findRequiredViewAsType(source, R.id.rv_search_members, "field 'rv_search_members'", RecyclerView.class);
    target.rv_class_list = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rv_class_list'", RecyclerView.class);
    target.cl_all_members = Utils.findRequiredViewAsType(source, R.id.cl_all_members, "field 'cl_all_members'", ConstraintLayout.class);
    target.cl_select_class = Utils.findRequiredViewAsType(source, R.id.cl_select_class, "field 'cl_select_class'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_tec_arrow, "method 'onTecArrowClick'");
    imgTecArrowView = view;
    // The debouncing listener ignores further clicks until the main thread has posted once more,
    // so a quick double tap calls onTecArrowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTecArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_stu_arrow, "method 'onStuArrowClick'");
    imgStuArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStuArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remain, "method 'remainOnclick'");
    tvRemainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remainOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    // A second unbind throws rather than clearing fields on an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selected = null;
    target.rv_tec = null;
    target.rv_stu = null;
    target.rv_search_members = null;
    target.rv_class_list = null;
    target.cl_all_members = null;
    target.cl_select_class = null;
    target.edt_search = null;

    // Removing the listeners drops their hold on the activity, so the views do not keep it alive
    // after unbind.
    imgTecArrowView.setOnClickListener(null);
    imgTecArrowView = null;
    imgStuArrowView.setOnClickListener(null);
    imgStuArrowView = null;
    tvRemainView.setOnClickListener(null);
    tvRemainView = null;
  }
}
