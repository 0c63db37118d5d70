/*
 * Wires PhoneDetailActivity to its layout. The constructor looks up each view by id under a root
 * view and stores the display views in the activity's fields. It attaches debounced click
 * listeners that call the activity's orderSort, fullMark, last, next, ivMean, submit and zeroMark
 * methods. The views that carry listeners are also kept in this object's own fields, because
 * unbind must reach them after it has nulled the activity's fields. unbind may run only once; a
 * second call throws because target is already null.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

/**
 * Binds PhoneDetailActivity's views and click handlers by id; unbind() detaches them again.
 */
public class PhoneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private PhoneDetailActivity target;

  /**
   * Each of these seven fields holds a clickable view so that unbind can clear its listener; only
   * tvOrder and tvScore are also stored on the activity.
   */
  private View tvOrderView;

  private View llLastView;

  private View llNextView;

  private View ivMeanView;

  private View tvSubmitView;

  private View tvScoreView;

  private View tvZeroView;

  @UiThread
  public PhoneDetailActivity_ViewBinding(PhoneDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneDetailActivity_ViewBinding(final PhoneDetailActivity target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a field and a listener, or only a listener.
    View view;
    target.scoreRecycler = Utils.findRequiredViewAsType(source, R.id.score_recycler, "field 'scoreRecycler'", RecyclerView.class);
    target.horRecycler = Utils.findRequiredViewAsType(source, R.id.hor_recycler, "field 'horRecycler'", RecyclerView.class);
    target.tvNowScore = Utils.findRequiredViewAsType(source, R.id.tv_now_score, "field 'tvNowScore'", TextView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
    target.rlBackMean = Utils.findRequiredViewAsType(source, R.id.rl_back_mean, "field 'rlBackMean'", RelativeLayout.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
    // findRequiredView followed by castView splits the lookup from the cast, so the same untyped
    // view can take both the field and the click listener. The description names both, so a
    // missing id reports the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'orderSort'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted reset,
    // so a quick double tap calls orderSort only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderSort();
      }
    });
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.action_switch, "field 'aSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'fullMark'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullMark();
      }
    });
    target.llFirstCheck = Utils.findRequiredViewAsType(source, R.id.ll_first_check, "field 'llFirstCheck'", LinearLayout.class);
    target.hasData = Utils.findRequiredViewAsType(source, R.id.has_data, "field 'hasData'", RelativeLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // ll_last has a handler but no activity field, so only llLastView keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.ll_last, "method 'last'");
    llLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.last();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'next'");
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mean, "method 'ivMean'");
    ivMeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMean();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero, "method 'zeroMark'");
    tvZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zeroMark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreRecycler = null;
    target.horRecycler = null;
    target.tvNowScore = null;
    target.topicRecycler = null;
    target.rlBackMean = null;
    target.tvMean = null;
    target.tvOrder = null;
    target.aSwitch = null;
    target.tvScore = null;
    target.llFirstCheck = null;
    target.hasData = null;
    target.nullData = null;
    target.linearLayout = null;

    // Listeners are removed so that these views no longer call into the activity. This uses the
    // object's own view references, because the activity's fields were nulled above.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    llLastView.setOnClickListener(null);
    llLastView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    ivMeanView.setOnClickListener(null);
    ivMeanView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    tvZeroView.setOnClickListener(null);
    tvZeroView = null;
  }
}
