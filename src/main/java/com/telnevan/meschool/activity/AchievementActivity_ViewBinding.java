/*
 * Looks up the achievement screen's views from the layout and stores them in the activity's
 * fields, and wires two clickable layouts to the activity's exam and synthesize handlers. The
 * one-argument constructor searches from the window's decor view and hands off to the two-argument
 * one. Each lookup throws if its id is absent or the view has the wrong type. The two clicked
 * views are kept in fields so that unbind can detach their listeners, and unbind may run only
 * once.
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

import com.telnevan.meschool.R;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 成绩单界面-View与Event绑定
 */
public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  /**
   * Holds the layout_exam view so that unbind can remove its click listener.
   */
  private View view7f090302;

  /**
   * Holds the layout_synthesize view for the same reason as view7f090302.
   */
  private View view7f09030f;

  @UiThread
  public AchievementActivity_ViewBinding(AchievementActivity target) {
    // The decor view is the window's root, so lookups cover the whole activity; the content view
    // must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
    this.target = target;

    View view;
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.rvNoData = Utils.findRequiredViewAsType(source, R.id.rv_no_data, "field 'rvNoData'", TextView.class);
    target.rvScores = Utils.findRequiredViewAsType(source, R.id.rv_scores, "field 'rvScores'", RecyclerView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chartLayout'", LinearLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChartView.class);
    target.chartNoData = Utils.findRequiredViewAsType(source, R.id.chart_no_data, "field 'chartNoData'", TextView.class);
    target.layout_subject = Utils.findRequiredViewAsType(source, R.id.layout_subject, "field 'layout_subject'", LinearLayout.class);
    target.tvHighScore = Utils.findRequiredViewAsType(source, R.id.tv_high_score, "field 'tvHighScore'", TextView.class);
    target.tvMiniScore = Utils.findRequiredViewAsType(source, R.id.tv_mini_score, "field 'tvMiniScore'", TextView.class);
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tvAverage'", TextView.class);
    // The debouncing listener ignores a second tap that arrives before the first tap's handling is
    // re-enabled, so rapid taps call onCLickExam only once.
    view = Utils.findRequiredView(source, R.id.layout_exam, "method 'onCLickExam'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_synthesize, "method 'onClickSynthesize'");
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSynthesize();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementActivity target = this.target;
    // The target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExamName = null;
    target.tvTotalScore = null;
    target.rvNoData = null;
    target.rvScores = null;
    target.chartLayout = null;
    target.chart = null;
    target.chartNoData = null;
    target.layout_subject = null;
    target.tvHighScore = null;
    target.tvMiniScore = null;
    target.tvAverage = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer reach it.
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
  }
}
