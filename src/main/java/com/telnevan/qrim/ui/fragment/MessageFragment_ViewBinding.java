/*
 * Finds five views of a MessageFragment by id under a source view and casts them into the
 * fragment's fields, with no click handlers attached. unbind sets those fields back to null and
 * may be called only once.
 */
package com.telnevan.qrim.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;
import com.telnevan.qrim.widget.SearchEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view does not have the expected class.
    target.rvConversationList = Utils.findRequiredViewAsType(source, R.id.rv_conversation_list, "field 'rvConversationList'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchEditText.class);
    target.ivSendInform = Utils.findRequiredViewAsType(source, R.id.iv_send_inform, "field 'ivSendInform'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Once bindings have been cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversationList = null;
    target.refreshLayout = null;
    target.searchView = null;
    target.ivSendInform = null;
    target.container = null;
  }
}
