/*
 * Binds ErrorSubmitTopicActivity's views and submit button when it is constructed, and releases
 * them in unbind. The constructor finds tvTitle, scrollView, linearLayout and the custom
 * expandable list by id and checks each one's type. It then puts a debounced click listener on the
 * right text view that calls clickSubmit. unbind nulls every bound field and detaches the
 * listener. It also clears its target first, so any second call throws.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;
import com.telnevan.errortopic.widget.CustomExpandableListView;

public class ErrorSubmitTopicActivity_ViewBinding implements Unbinder {
  private ErrorSubmitTopicActivity target;

  /**
   * Kept so unbind can remove the submit listener.
   */
  private View rightTxtView;

  @UiThread
  public ErrorSubmitTopicActivity_ViewBinding(ErrorSubmitTopicActivity target) {
    // Without an explicit source, the ids are looked up across the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorSubmitTopicActivity_ViewBinding(final ErrorSubmitTopicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // The list must be the custom expandable type; any other view type under this id fails here.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", CustomExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'clickSubmit'");
    rightTxtView = view;
    // Debouncing keeps rapid taps from starting several submissions, each of which would show
    // loading and send a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorSubmitTopicActivity target = this.target;
    // Detects a repeated unbind, because target is set to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.scrollView = null;
    target.linearLayout = null;
    target.expandableListView = null;

    // Detaching the listener means a late tap cannot call clickSubmit after the fields are
    // cleared.
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
  }
}
