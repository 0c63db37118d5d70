/*
 * Binds CommonQuestionActivity's question list and its SmartRefreshLayout by id under a root view,
 * and drops both references in unbind. When only the activity is given, the root is the window's
 * decor view. Each lookup needs its id to exist with the expected widget type; otherwise binding
 * fails with a message that names the field.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.meschool.R;

/**
 * Binds the question list and its refresh layout. unbind may run only once; a second call throws.
 */
public class CommonQuestionActivity_ViewBinding implements Unbinder {
  private CommonQuestionActivity target;

  @UiThread
  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields so that the state check above catches a repeated call.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
