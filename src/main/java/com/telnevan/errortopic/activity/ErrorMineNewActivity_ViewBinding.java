/*
 * Binds the activity's three views and the click on its right button by looking each one up by id
 * in the given source view. A missing view fails with the quoted field or method name. unbind
 * clears those references and the click listener, and a second call throws because target is
 * already null.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErrorMineNewActivity_ViewBinding implements Unbinder {
  private ErrorMineNewActivity target;

  private View rightBtnView;

  @UiThread
  public ErrorMineNewActivity_ViewBinding(ErrorMineNewActivity target) {
    // With no explicit source, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorMineNewActivity_ViewBinding(final ErrorMineNewActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'select'");
    rightBtnView = view;
    // The debouncing listener ignores a click that comes right after another one, so a single tap
    // opens only one filter dialog through select.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorMineNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.linearLayout = null;

    // The listener is removed from the stored button before the reference is dropped, so the
    // button no longer points back to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
