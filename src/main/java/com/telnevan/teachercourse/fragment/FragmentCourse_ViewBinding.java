/*
 * Binds the two view fields of FragmentCourse from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the field's type. unbind may be
 * called only once.
 */
package com.telnevan.teachercourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentCourse_ViewBinding implements Unbinder {
  private FragmentCourse target;

  @UiThread
  public FragmentCourse_ViewBinding(FragmentCourse target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.srv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCourse target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after teardown.
    target.refreshLayout = null;
    target.rvList = null;
  }
}
