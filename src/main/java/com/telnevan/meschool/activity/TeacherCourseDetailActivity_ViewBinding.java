/*
 * Binds TeacherCourseDetailActivity's views and click handlers from a root view and releases them
 * in unbind. Six views are written into the activity's fields, and three clickable views forward
 * debounced clicks to clickCollect, clickFinish and shareDialog. Each lookup throws at bind time
 * if an id is missing or has the wrong type.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.meschool.R;

public class TeacherCourseDetailActivity_ViewBinding implements Unbinder {
  private TeacherCourseDetailActivity target;

  private View ivCollectView;
  private View ivFinishView;
  private View ivShareView;

  @UiThread
  public TeacherCourseDetailActivity_ViewBinding(TeacherCourseDetailActivity target) {
    // The decor view is searched, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseDetailActivity_ViewBinding(final TeacherCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzvdStd'", JzvdStd.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.bg_relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_collect is both a field and a click target. It is found once as a plain View for the
    // listener, then cast to ImageView for the field, and the cast fails with the field's name if
    // the type differs.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'clickCollect'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // Debouncing drops a second tap that arrives before the listener re-arms, so a double tap does
    // not send clickCollect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'clickFinish'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareDialog'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.jzvdStd = null;
    target.relativeLayout = null;
    target.tvTitle = null;
    target.ivCollect = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
