/*
 * Connects SchoolActionDetailActivity to its layout. The constructor finds the required WebView
 * into target.webView and attaches a debounced click listener to the right header button that
 * calls toShare. unbind reverses this by clearing the field and the listener. A second call finds
 * target null and throws IllegalStateException.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class SchoolActionDetailActivity_ViewBinding implements Unbinder {
  private SchoolActionDetailActivity target;

  private View view2131296813;

  @UiThread
  public SchoolActionDetailActivity_ViewBinding(SchoolActionDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActionDetailActivity_ViewBinding(final SchoolActionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'toShare'");
    // The button is kept so unbind can detach its listener.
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
    SchoolActionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
