/*
 * Connects NotificationLearnDetailWebActivity to its layout. It looks up four views and stores
 * them in the activity's fields, then wires the two buttons to backUp and toFinish. unbind clears
 * the fields and the click listeners. Between the constructor and unbind, the fields point at live
 * views.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class NotificationLearnDetailWebActivity_ViewBinding implements Unbinder {
  private NotificationLearnDetailWebActivity target;

  /**
   * These button views are kept so that unbind can remove their listeners.
   */
  private View ibLeft;

  private View ibClose;

  @UiThread
  public NotificationLearnDetailWebActivity_ViewBinding(
      NotificationLearnDetailWebActivity target) {
    // Uses the window's decor view as the root, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationLearnDetailWebActivity_ViewBinding(
      final NotificationLearnDetailWebActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at once, and the quoted field name appears
    // in the message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.linearLayout_view, "field 'webView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'backUp'");
    ibLeft = view;
    // The debouncing listener drops repeated clicks that arrive together, so backUp does not run
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'toFinish'");
    ibClose = view;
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
    NotificationLearnDetailWebActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields are null, which is why the title callback checks tvTitle
    // before using it.
    target.linearLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.webView = null;

    ibLeft.setOnClickListener(null);
    ibLeft = null;
    ibClose.setOnClickListener(null);
    ibClose = null;
  }
}
