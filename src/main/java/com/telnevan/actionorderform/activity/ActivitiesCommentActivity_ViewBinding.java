/*
 * Connects ActivitiesCommentActivity's annotated fields to views found by id under a source view,
 * and routes clicks on the four filter tabs to clickAll, clickGood, clickLose and clickImage. The
 * constructor does every lookup at once; unbind later nulls the fields and detaches the listeners,
 * so the activity's bound views must not be used after unbind.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RatingBar;
import com.telnevan.actionorderform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitiesCommentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; finding it null there means the bindings were already released.
   */
  private ActivitiesCommentActivity target;

  /**
   * The four tab views are kept only so unbind can remove their click listeners.
   */
  private View view2131428345;

  private View view2131428346;

  private View view2131428348;

  private View view2131428347;

  @UiThread
  public ActivitiesCommentActivity_ViewBinding(ActivitiesCommentActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesCommentActivity_ViewBinding(final ActivitiesCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method
    // from this description; castView then checks the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_screen_all, "field 'tvScreenAll' and method 'clickAll'");
    target.tvScreenAll = Utils.castView(view, R.id.tv_screen_all, "field 'tvScreenAll'", TextView.class);
    view2131428345 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_good, "field 'tvScreenGood' and method 'clickGood'");
    target.tvScreenGood = Utils.castView(view, R.id.tv_screen_good, "field 'tvScreenGood'", TextView.class);
    view2131428346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_lose, "field 'tvScreenLose' and method 'clickLose'");
    target.tvScreenLose = Utils.castView(view, R.id.tv_screen_lose, "field 'tvScreenLose'", TextView.class);
    view2131428348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_image, "field 'tvScreenImage' and method 'clickImage'");
    target.tvScreenImage = Utils.castView(view, R.id.tv_screen_image, "field 'tvScreenImage'", TextView.class);
    view2131428347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage();
      }
    });
    // Views without click handlers are found and type-checked in a single call each.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesCommentActivity target = this.target;
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenAll = null;
    target.tvScreenGood = null;
    target.tvScreenLose = null;
    target.tvScreenImage = null;
    target.ratingBar = null;
    target.tvScore = null;
    target.tvSatisfaction = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to target along with the stored views.
    view2131428345.setOnClickListener(null);
    view2131428345 = null;
    view2131428346.setOnClickListener(null);
    view2131428346 = null;
    view2131428348.setOnClickListener(null);
    view2131428348 = null;
    view2131428347.setOnClickListener(null);
    view2131428347 = null;
  }
}
