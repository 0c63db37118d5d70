/*
 * Connects ChooseGroupMemberActivity's annotated fields and click handlers to views found by id
 * under a root view, by default the window's decor view. The three clickable views are wrapped in
 * debouncing listeners that forward to the activity's methods. unbind is valid once: it nulls
 * every bound field and detaches the listeners.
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

public class ChooseGroupMemberActivity_ViewBinding implements Unbinder {
  private ChooseGroupMemberActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131427489;

  private View view2131427488;

  private View view2131427716;

  @UiThread
  public ChooseGroupMemberActivity_ViewBinding(ChooseGroupMemberActivity target) {
    // Views are looked up under the decor view, so they must be in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGroupMemberActivity_ViewBinding(final ChooseGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view is not of the requested
    // type.
    target.rv_selected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rv_selected'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.cl_select_class = Utils.findRequiredViewAsType(source, R.id.cl_select_class, "field 'cl_select_class'", LinearLayout.class);
    target.cl_all_members = Utils.findRequiredViewAsType(source, R.id.cl_all_members, "field 'cl_all_members'", ConstraintLayout.class);
    target.rv_class_list = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rv_class_list'", RecyclerView.class);
    target.rv_tec = Utils.findRequiredViewAsType(source, R.id.rv_tec, "field 'rv_tec'", RecyclerView.class);
    target.rv_stu = Utils.findRequiredViewAsType(source, R.id.rv_stu, "field 'rv_stu'", RecyclerView.class);
    target.rv_search_members = Utils.findRequiredViewAsType(source, R.id.rv_search_members, "field 'rv_search_members'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_tec, "method 'onTecArrowClick'");
    view2131427489 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap toggles the list only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTecArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_stu, "method 'onStuArrowClick'");
    view2131427488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStuArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_remain, "method 'remainOnclick'");
    view2131427716 = view;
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
    ChooseGroupMemberActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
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

    // Listeners are detached so the views stop calling into the unbound activity.
    view2131427489.setOnClickListener(null);
    view2131427489 = null;
    view2131427488.setOnClickListener(null);
    view2131427488 = null;
    view2131427716.setOnClickListener(null);
    view2131427716 = null;
  }
}
