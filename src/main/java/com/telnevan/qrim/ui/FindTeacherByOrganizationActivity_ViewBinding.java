/*
 * Connects the activity's three list fields and its add-member click handler to views found under
 * a source view, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that source.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class FindTeacherByOrganizationActivity_ViewBinding implements Unbinder {
  private FindTeacherByOrganizationActivity target;

  private View viewClAddMember;

  @UiThread
  public FindTeacherByOrganizationActivity_ViewBinding(FindTeacherByOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTeacherByOrganizationActivity_ViewBinding(final FindTeacherByOrganizationActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.rv_department_title, "field 'rvDepartmentTitle'", RecyclerView.class);
    target.rvDepartmentDetail = Utils.findRequiredViewAsType(source, R.id.rv_department_detail, "field 'rvDepartmentDetail'", RecyclerView.class);
    target.rvUserInfoList = Utils.findRequiredViewAsType(source, R.id.rv_membe_list, "field 'rvUserInfoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_add_member, "method 'onAddMemberBtnClick'");
    viewClAddMember = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // fast double tap opens the invite screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMemberBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTeacherByOrganizationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDepartmentTitle = null;
    target.rvDepartmentDetail = null;
    target.rvUserInfoList = null;

    // Removes the listener, which holds the activity, so the view no longer keeps it reachable.
    viewClAddMember.setOnClickListener(null);
    viewClAddMember = null;
  }
}
