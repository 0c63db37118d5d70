/*
 * Looks up tvTitle and rvMyschool in the activity's views and assigns them to the activity's
 * fields. unbind() sets both fields back to null and can be called only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

/**
 * Binds tvTitle and rvMyschool onto the activity; after unbind() the fields are null.
 */
public class MySchoolActivity_ViewBinding implements Unbinder {
  private MySchoolActivity target;

  @UiThread
  public MySchoolActivity_ViewBinding(MySchoolActivity target) {
    // When no root view is given, the window's decor view is searched, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySchoolActivity_ViewBinding(MySchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view is not of
    // the expected type. The field name is used in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMyschool = Utils.findRequiredViewAsType(source, R.id.rv_myschool, "field 'rvMyschool'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySchoolActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMyschool = null;
  }
}
