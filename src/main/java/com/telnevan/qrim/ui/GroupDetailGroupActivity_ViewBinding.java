/*
 * Connects GroupDetailGroupActivity to its layout. The constructor reads each required view into
 * the activity's field and attaches debouncing click listeners that forward to its handlers,
 * keeping each clicked view so unbind can detach it. The member count text and the arrow image
 * both open the member list through onGoGrouopMemberBtnClick. The quit button runs
 * dissolutionGroup, and the clear-history and remarks rows run clearMessage and groupRemarkClick.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telnevan.qrim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and click handlers of GroupDetailGroupActivity.
 */
public class GroupDetailGroupActivity_ViewBinding implements Unbinder {
  private GroupDetailGroupActivity target;

  private View tvTotalMemberView;

  private View ivGoGroupMemberView;

  private View tvClearHistoryView;

  private View llRemarksGroupView;

  private View btQuitGroupView;

  @UiThread
  public GroupDetailGroupActivity_ViewBinding(GroupDetailGroupActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailGroupActivity_ViewBinding(final GroupDetailGroupActivity target, View source) {
    this.target = target;

    View view;
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.tvString = Utils.findRequiredViewAsType(source, R.id.tv_group_member_string, "field 'tvString'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.tv_total_member, "field 'tvTotalMember' and method 'onGoGrouopMemberBtnClick'");
    // castView checks that the found view is a TextView and throws, naming the field, if it is
    // not.
    target.tvTotalMember = Utils.castView(view, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
    tvTotalMemberView = view;
    // Debouncing drops extra clicks until the main thread has posted again, so a double tap opens
    // the member list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoGrouopMemberBtnClick();
      }
    });
    target.sbtMessageStick = Utils.findRequiredViewAsType(source, R.id.sbt_message_stick, "field 'sbtMessageStick'", SwitchButton.class);
    target.sbtDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.sbt_do_not_disturb, "field 'sbtDoNotDisturb'", SwitchButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The quit button is bound both as a field and as a click source, so it is held twice: in the
    // activity, and in btQuitGroupView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_quit_group, "field 'bt_quit_group' and method 'dissolutionGroup'");
    target.bt_quit_group = Utils.castView(view, R.id.bt_quit_group, "field 'bt_quit_group'", Button.class);
    btQuitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of these listeners holds the activity until unbind removes it.
        target.dissolutionGroup();
      }
    });
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_group_member, "method 'onGoGrouopMemberBtnClick'");
    ivGoGroupMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoGrouopMemberBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearMessage'");
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks_group, "method 'groupRemarkClick'");
    llRemarksGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupRemarkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.rvGroupMember = null;
    target.tvString = null;
    target.tvGroupName = null;
    target.tvTotalMember = null;
    target.sbtMessageStick = null;
    target.sbtDoNotDisturb = null;
    target.refreshLayout = null;
    target.bt_quit_group = null;
    target.tv_remarks = null;

    tvTotalMemberView.setOnClickListener(null);
    tvTotalMemberView = null;
    ivGoGroupMemberView.setOnClickListener(null);
    ivGoGroupMemberView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
    llRemarksGroupView.setOnClickListener(null);
    llRemarksGroupView = null;
    btQuitGroupView.setOnClickListener(null);
    btQuitGroupView = null;
  }
}
