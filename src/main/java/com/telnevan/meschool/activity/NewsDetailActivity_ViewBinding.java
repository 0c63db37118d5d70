/*
 * Connects the news detail screen's layout to its activity. The constructor looks up each required
 * view by ID and stores it in the activity's fields. It also attaches debounced click listeners
 * for like, collect, comment, send-reply and share, each calling the matching activity method.
 * Clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after clearing the activity's references; unbind may run only once, after the constructor.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewsDetailActivity target;

  private View view2131297008;

  private View view2131296906;

  private View view2131296907;

  private View view2131298145;

  private View view2131296813;

  /**
   * Uses the window's decor view as the search root, so every bound ID must be somewhere in the
   * activity's current content.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so it can be both cast into an activity field and stored here
    // for listener removal.
    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WrapHeightListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The lookup fails if the ID is absent from the layout, so a layout change that drops a bound
    // view breaks binding at screen start rather than later.
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'clickZan'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    view2131297008 = view;
    // Debouncing drops clicks that arrive right after another handled click, so a rapid double tap
    // triggers clickZan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collects, "field 'ivCollect' and method 'clickCollect'");
    target.ivCollect = Utils.castView(view, R.id.iv_collects, "field 'ivCollect'", ImageView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'sendComment'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendReply'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131298145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReply();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llBgComment = Utils.findRequiredViewAsType(source, R.id.ll_bg_comment, "field 'llBgComment'", LinearLayout.class);
    // The share button has no activity field; this binding's field is its only reference, kept so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'toShare'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Throws instead of silently returning, so a double unbind is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even while the activity
    // object is still referenced.
    target.webView = null;
    target.listView = null;
    target.editText = null;
    target.ivZan = null;
    target.ivCollect = null;
    target.ivComment = null;
    target.relativeLayout = null;
    target.refreshLayout = null;
    target.tvReply = null;
    target.llAction = null;
    target.tvSend = null;
    target.scrollView = null;
    target.llBgComment = null;

    // Each listener holds the activity through its closure, so listeners are removed before the
    // stored views are dropped.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131298145.setOnClickListener(null);
    view2131298145 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
