/*
 * Binds the list activity's view fields and two click handlers to views found under a root view,
 * and clears them again in unbind. The constructor looks up each view by id, checks its type, and
 * stores it in the matching field of the target activity. The reply icon and the right button get
 * click listeners that call toReply and goIssue on the activity. Both views are kept in fields so
 * unbind can detach those listeners. unbind may run only once, because it nulls target first and a
 * second call throws.
 */
package com.telnevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CommunityListActivity target;

  /**
   * Kept only so unbind can remove the listener attached to the reply icon.
   */
  private View replyView;

  private View rightButtonView;

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(final CommunityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'llReply'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.action_switch, "field 'aSwitch'", Switch.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerViewScrollview.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reply, "method 'toReply'");
    replyView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'goIssue'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goIssue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.relativeLayout = null;
    target.llReply = null;
    target.editText = null;
    target.nullData = null;
    target.aSwitch = null;
    target.scrollView = null;
    target.textView = null;

    // Removing the listeners stops them from keeping a reference to the activity through the
    // captured target.
    replyView.setOnClickListener(null);
    replyView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
