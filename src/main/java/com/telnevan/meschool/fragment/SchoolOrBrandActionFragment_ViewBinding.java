/*
 * Connects SchoolOrBrandActionFragment to its layout. The constructor looks up each required view
 * by id in source, casts it and stores it in the fragment's fields, and makes a tap on ll_sort
 * call showPop through a debouncing listener. unbind undoes this and may run only once per
 * binding.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolOrBrandActionFragment_ViewBinding implements Unbinder {
  private SchoolOrBrandActionFragment target;

  /**
   * Holds the ll_sort view so unbind can remove its click listener after the fragment's fields are
   * cleared.
   */
  private View view2131297144;

  @UiThread
  public SchoolOrBrandActionFragment_ViewBinding(final SchoolOrBrandActionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if ll_sort is missing from source; the description names both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'showPop'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolOrBrandActionFragment target = this.target;
    // A second call throws because target is set to null the first time, so the bindings are
    // cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSort = null;
    target.linearLayout = null;
    target.refreshLayout = null;
    target.listView = null;
    target.nullData = null;
    target.tvMenu = null;

    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
