/*
 * Connects the course-detail activity to its inflated layout. The full constructor looks up each
 * required view by id, stores it in the activity's fields, and gives five views debounced click
 * listeners that call the activity's handler methods. It also keeps its own references to those
 * five clickable views. That is what lets unbind() detach their listeners after it nulls every
 * field it filled. Binding happens once in the constructor, and unbind() may run only once after
 * it.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.widget.CustomRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which also marks the binding as
   * released.
   */
  private TeacherCourseDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view.
   */
  private View llCommonSellView;

  private View btShareView;

  private View tvReplyView;

  private View llLookView;

  private View ivFinishView;

  @UiThread
  public TeacherCourseDetailActivity_ViewBinding(TeacherCourseDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseDetailActivity_ViewBinding(final TeacherCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // the given class; the quoted text names the field in that error.
    target.bgRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'bgRelativeLayout'", CustomRelativeLayout.class);
    target.llCommonReply = Utils.findRequiredViewAsType(source, R.id.ll_common_reply, "field 'llCommonReply'", LinearLayout.class);
    target.llCommonText = Utils.findRequiredViewAsType(source, R.id.ll_common_text, "field 'llCommonText'", LinearLayout.class);
    target.llCommonHint = Utils.findRequiredViewAsType(source, R.id.tv_common_hint, "field 'llCommonHint'", TextView.class);
    target.llCommonPrice = Utils.findRequiredViewAsType(source, R.id.ll_common_price, "field 'llCommonPrice'", TextView.class);
    target.llCommonLinePrice = Utils.findRequiredViewAsType(source, R.id.ll_common_line_price, "field 'llCommonLinePrice'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into the field and kept
    // untyped for its listener.
    view = Utils.findRequiredView(source, R.id.ll_common_sell, "field 'llCommonSell' and method 'toSell'");
    target.llCommonSell = Utils.castView(view, R.id.ll_common_sell, "field 'llCommonSell'", LinearLayout.class);
    llCommonSellView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap calls toSell once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSell();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.commenRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'commenRecyclerView'", RecyclerView.class);
    target.commonEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'commonEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'toShare'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'tvReply' and method 'toComment'");
    target.tvReply = Utils.castView(view, R.id.iv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    target.tvCommonPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_common_price_hint, "field 'tvCommonPriceHint'", TextView.class);
    target.llCommonPriceHint = Utils.findRequiredViewAsType(source, R.id.ll_common_price_hint, "field 'llCommonPriceHint'", LinearLayout.class);
    // ll_look and iv_finish have no field on the activity; they are bound only to route clicks to
    // watchVideo and toFinish.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'watchVideo'");
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'toFinish'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseDetailActivity target = this.target;
    // Makes unbind single-use: a second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, even if clearing below
    // fails.
    this.target = null;

    target.bgRelativeLayout = null;
    target.llCommonReply = null;
    target.llCommonText = null;
    target.llCommonHint = null;
    target.llCommonPrice = null;
    target.llCommonLinePrice = null;
    target.llCommonSell = null;
    target.refreshLayout = null;
    target.commenRecyclerView = null;
    target.commonEditText = null;
    target.btShare = null;
    target.tvReply = null;
    target.tvCommonPriceHint = null;
    target.llCommonPriceHint = null;

    // Detaching each listener stops these views from calling back into the activity once it is
    // released.
    llCommonSellView.setOnClickListener(null);
    llCommonSellView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
