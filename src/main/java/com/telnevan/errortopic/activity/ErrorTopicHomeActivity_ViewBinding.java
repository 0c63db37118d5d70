/*
 * Binds the home activity's views and click handlers. The constructor looks up each required view
 * in the given root, assigns it to the activity's fields, and wires the two clickable layouts to
 * clickError and clickScanCamera. unbind reverses this by clearing the fields and listeners.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;
import com.telnevan.errortopic.widget.ripple.ObjectRippleView;

public class ErrorTopicHomeActivity_ViewBinding implements Unbinder {
  private ErrorTopicHomeActivity target;

  private View llErrorView;

  private View llScanCameraView;

  @UiThread
  public ErrorTopicHomeActivity_ViewBinding(ErrorTopicHomeActivity target) {
    // Uses the window's decor view as the root, so ids are resolved across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorTopicHomeActivity_ViewBinding(final ErrorTopicHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view id is absent or the view is of another type, and names
    // the field in the message.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", ObjectRippleView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_error, "field 'llError' and method 'clickError'");
    target.llError = Utils.castView(view, R.id.ll_error, "field 'llError'", LinearLayout.class);
    llErrorView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickError();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_camera, "method 'clickScanCamera'");
    // This layout needs only its listener, so the view is kept just to detach that listener in
    // unbind.
    llScanCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorTopicHomeActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScan = null;
    target.tvName = null;
    target.rippleView = null;
    target.gridView = null;
    target.llError = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    llErrorView.setOnClickListener(null);
    llErrorView = null;
    llScanCameraView.setOnClickListener(null);
    llScanCameraView = null;
  }
}
