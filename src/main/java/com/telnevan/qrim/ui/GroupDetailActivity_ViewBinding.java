/*
 * Connects a GroupDetailActivity to its layout and its click handlers. The constructor looks up
 * each required view in a source view, stores it in the activity's fields, and gives three views
 * debouncing click listeners that call methods on the activity. unbind undoes both steps and can
 * run only once per binding. Both entry points are marked for the UI thread.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telnevan.qrim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * These three fields keep the clickable views, so that unbind can remove their listeners after
   * the activity's fields are cleared.
   */
  private View view2131428402;

  private View view2131427660;

  private View view2131428307;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error message.
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.tvString = Utils.findRequiredViewAsType(source, R.id.tv_group_member_string, "field 'tvString'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // tv_total_member is both a field and a click target. It is looked up once, cast for the
    // field, and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_total_member, "field 'tvTotalMember' and method 'onGoGrouopMemberBtnClick'");
    target.tvTotalMember = Utils.castView(view, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
    view2131428402 = view;
    // DebouncingOnClickListener calls doClick, which drops rapid repeat taps before they reach the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoGrouopMemberBtnClick();
      }
    });
    target.sbtMessageStick = Utils.findRequiredViewAsType(source, R.id.sbt_message_stick, "field 'sbtMessageStick'", SwitchButton.class);
    target.sbtDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.sbt_do_not_disturb, "field 'sbtDoNotDisturb'", SwitchButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The arrow icon and the member-count text call the same navigation method.
    view = Utils.findRequiredView(source, R.id.iv_go_group_member, "method 'onGoGrouopMemberBtnClick'");
    view2131427660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoGrouopMemberBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearMessage'");
    view2131428307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // The target is cleared before the views are released, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupMember = null;
    target.tvString = null;
    target.tvGroupName = null;
    target.tvTotalMember = null;
    target.sbtMessageStick = null;
    target.sbtDoNotDisturb = null;
    target.refreshLayout = null;

    // Removing each listener stops the views from holding onto the activity through its anonymous
    // listener.
    view2131428402.setOnClickListener(null);
    view2131428402 = null;
    view2131427660.setOnClickListener(null);
    view2131427660 = null;
    view2131428307.setOnClickListener(null);
    view2131428307 = null;
  }
}
