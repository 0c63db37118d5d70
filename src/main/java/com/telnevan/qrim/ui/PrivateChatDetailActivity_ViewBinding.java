/*
 * Connects PrivateChatDetailActivity's fields and click handlers to its layout. It looks up the
 * info list and avatar views, then hooks the avatar, message, back, back container and phone views
 * to the matching activity methods through debouncing listeners. Each clickable view is kept in a
 * field so unbind can detach its listener later. Every view must exist in the layout, or the
 * required-view lookup fails during construction.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class PrivateChatDetailActivity_ViewBinding implements Unbinder {
  private PrivateChatDetailActivity target;

  private View view2131427663;

  private View view2131427676;

  private View view2131427645;

  private View view2131427646;

  private View view2131427681;

  @UiThread
  public PrivateChatDetailActivity_ViewBinding(PrivateChatDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatDetailActivity_ViewBinding(final PrivateChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvInfoList = Utils.findRequiredViewAsType(source, R.id.rv_info_list, "field 'rvInfoList'", RecyclerView.class);
    // The avatar serves as both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onIconClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view2131427663 = view;
    // The debouncing listener ignores clicks that follow too soon after one being handled, so a
    // rapid double tap reaches onIconClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onStartChatBtnClick'");
    view2131427676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartChatBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    view2131427645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    // The back icon and its container both lead to onBackBtnClick.
    view = Utils.findRequiredView(source, R.id.iv_back_container, "method 'onBackBtnClick'");
    view2131427646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onCallPhoneBtnClick'");
    view2131427681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatDetailActivity target = this.target;
    // target is nulled before the views are cleared, so a second unbind throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfoList = null;
    target.ivIcon = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    view2131427663.setOnClickListener(null);
    view2131427663 = null;
    view2131427676.setOnClickListener(null);
    view2131427676 = null;
    view2131427645.setOnClickListener(null);
    view2131427645 = null;
    view2131427646.setOnClickListener(null);
    view2131427646 = null;
    view2131427681.setOnClickListener(null);
    view2131427681 = null;
  }
}
