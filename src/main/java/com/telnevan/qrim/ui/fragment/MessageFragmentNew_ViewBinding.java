/*
 * Finds the views of a MessageFragmentNew by id under a source view, stores them in the fragment's
 * fields, and sends taps on the add-group icon to the fragment's onCLickAddGroup. The constructor
 * does all of this binding. unbind reverses it by nulling the fields and removing the click
 * listener, and it may run only once.
 */
package com.telnevan.qrim.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MessageFragmentNew_ViewBinding implements Unbinder {
  private MessageFragmentNew target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View addGroupView;

  @UiThread
  public MessageFragmentNew_ViewBinding(final MessageFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.iv_add_group, "field 'ivAddGroup' and method 'onCLickAddGroup'");
    target.ivAddGroup = Utils.castView(view, R.id.iv_add_group, "field 'ivAddGroup'", ImageView.class);
    addGroupView = view;
    // The debouncing listener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAddGroup();
      }
    });
    target.rvConversationList = Utils.findRequiredViewAsType(source, R.id.rv_conversation_list, "field 'rvConversationList'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
    target.funRecyclerView = Utils.findRequiredViewAsType(source, R.id.fun_recyclerView, "field 'funRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragmentNew target = this.target;
    // A second call throws, because the target reference is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddGroup = null;
    target.rvConversationList = null;
    target.refreshLayout = null;
    target.container = null;
    target.textView = null;
    target.funRecyclerView = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous click
    // handler.
    addGroupView.setOnClickListener(null);
    addGroupView = null;
  }
}
