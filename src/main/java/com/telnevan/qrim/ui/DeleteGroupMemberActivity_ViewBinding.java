/*
 * Wires DeleteGroupMemberActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's fields. It then attaches debounced click listeners that forward
 * taps to the teacher toggle, the parent toggle and the keyboard-dismiss handler. unbind clears
 * those fields and listeners, and may run only once.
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

public class DeleteGroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private DeleteGroupMemberActivity target;

  private View clTecView;
  private View clStuView;
  private View layoutRemainView;

  @UiThread
  public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteGroupMemberActivity_ViewBinding(final DeleteGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.cl_select_class = Utils.findRequiredViewAsType(source, R.id.cl_select_class, "field 'cl_select_class'", LinearLayout.class);
    target.cl_all_members = Utils.findRequiredViewAsType(source, R.id.cl_all_members, "field 'cl_all_members'", ConstraintLayout.class);
    target.rv_class_list = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rv_class_list'", RecyclerView.class);
    target.rv_tec = Utils.findRequiredViewAsType(source, R.id.rv_tec, "field 'rv_tec'", RecyclerView.class);
    target.rv_stu = Utils.findRequiredViewAsType(source, R.id.rv_stu, "field 'rv_stu'", RecyclerView.class);
    target.rv_search_members = Utils.findRequiredViewAsType(source, R.id.rv_search_members, "field 'rv_search_members'", RecyclerView.class);
    // The clickable views are kept in fields so unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.cl_tec, "method 'onTecArrowClick'");
    clTecView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap toggles a list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTecArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_stu, "method 'onStuArrowClick'");
    clStuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStuArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_remain, "method 'remainOnclick'");
    layoutRemainView = view;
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
    DeleteGroupMemberActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selected = null;
    target.edt_search = null;
    target.cl_select_class = null;
    target.cl_all_members = null;
    target.rv_class_list = null;
    target.rv_tec = null;
    target.rv_stu = null;
    target.rv_search_members = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // callbacks.
    clTecView.setOnClickListener(null);
    clTecView = null;
    clStuView.setOnClickListener(null);
    clStuView = null;
    layoutRemainView.setOnClickListener(null);
    layoutRemainView = null;
  }
}
