/*
 * Connects a SearchRecordActivity to its layout: the constructor finds the two list views, the
 * edit text and the cancel text view and stores them on the activity, then forwards clicks on the
 * delete and back views to clickDelete and back. unbind must be called once afterwards to drop
 * these references and detach both click handlers.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.ClearEditText;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;

public class SearchRecordActivity_ViewBinding implements Unbinder {
  private SearchRecordActivity target;

  private View view7f090295;

  private View view7f090314;

  @UiThread
  public SearchRecordActivity_ViewBinding(SearchRecordActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRecordActivity_ViewBinding(final SearchRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here instead of leaving a null field.
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_listview, "field 'recordListView'", WrapHeightListView.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_listvriew, "field 'hotListView'", WrapHeightListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.righttv, "field 'tvCancle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'clickDelete'");
    // Kept so that unbind can remove the listener from this same view.
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.leftbtn, "method 'back'");
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecordActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordListView = null;
    target.hotListView = null;
    target.editText = null;
    target.tvCancle = null;

    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
