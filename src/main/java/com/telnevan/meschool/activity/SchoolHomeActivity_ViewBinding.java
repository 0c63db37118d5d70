/*
 * Attaches SchoolHomeActivity's annotated view fields and click handlers to the views under a
 * given root, and detaches them again in unbind. The constructor looks up each required view by id
 * and stores it in the activity's field. It then wires the three recommend rows to the activity's
 * toRemend methods through debounced listeners. The rows are kept in fields so unbind can remove
 * their listeners, and unbind may run only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.meschool.R;

public class SchoolHomeActivity_ViewBinding implements Unbinder {
  private SchoolHomeActivity target;

  private View viewRemmendMiddle;
  private View viewRemmendSmall;
  private View viewRemmendNursery;

  @UiThread
  public SchoolHomeActivity_ViewBinding(SchoolHomeActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolHomeActivity_ViewBinding(final SchoolHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has another type. The layout must therefore contain all eleven fields' views plus
    // the three recommend rows.
    target.middleRecyclerview = Utils.findRequiredViewAsType(source, R.id.middle_recyclerview, "field 'middleRecyclerview'", RecyclerView.class);
    target.smallRecyclerview = Utils.findRequiredViewAsType(source, R.id.small_recyclerview, "field 'smallRecyclerview'", RecyclerView.class);
    target.nurseryRecyclerview = Utils.findRequiredViewAsType(source, R.id.nursery_recyclerview, "field 'nurseryRecyclerview'", RecyclerView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundImageView.class);
    target.llOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    target.tvTitleMy = Utils.findRequiredViewAsType(source, R.id.tv_title_my, "field 'tvTitleMy'", TextView.class);
    target.tvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tvTitleMiddle'", TextView.class);
    target.tvTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_small, "field 'tvTitleSmall'", TextView.class);
    target.tvTitleNursery = Utils.findRequiredViewAsType(source, R.id.tv_title_nursery, "field 'tvTitleNursery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remmend_middle, "method 'toRemendMiddle'");
    viewRemmendMiddle = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls toRemendMiddle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemendMiddle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remmend_small, "method 'toRemendSmall'");
    viewRemmendSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemendSmall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remmend_nursery, "method 'toRemendNursery'");
    viewRemmendNursery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemendNursery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolHomeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity,
    // so neither keeps the other reachable after unbinding.
    target.middleRecyclerview = null;
    target.smallRecyclerview = null;
    target.nurseryRecyclerview = null;
    target.tvSchool = null;
    target.tvInfo = null;
    target.icon = null;
    target.llOwner = null;
    target.tvTitleMy = null;
    target.tvTitleMiddle = null;
    target.tvTitleSmall = null;
    target.tvTitleNursery = null;

    viewRemmendMiddle.setOnClickListener(null);
    viewRemmendMiddle = null;
    viewRemmendSmall.setOnClickListener(null);
    viewRemmendSmall = null;
    viewRemmendNursery.setOnClickListener(null);
    viewRemmendNursery = null;
  }
}
