/*
 * Stores the WebView with id webview from a root view into CommonQuestionDetailActivity's webView
 * field, and sets that field back to null on unbind. The single-argument constructor passes the
 * activity window's decor view as the root.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

/**
 * Binds the web view that shows a question's answer. unbind may run only once; a second call throws.
 */
public class CommonQuestionDetailActivity_ViewBinding implements Unbinder {
  private CommonQuestionDetailActivity target;

  @UiThread
  public CommonQuestionDetailActivity_ViewBinding(CommonQuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQuestionDetailActivity_ViewBinding(CommonQuestionDetailActivity target, View source) {
    this.target = target;

    // The layout id is lower-case webview while the field is webView; the quoted string only names
    // the field when a lookup fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
