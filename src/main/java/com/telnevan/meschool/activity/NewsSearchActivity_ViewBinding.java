/*
 * Connects the news search screen's layout to its activity. The constructor stores the edit box,
 * cancel text, refresh layout, list and empty-data view in the activity's fields. It also attaches
 * debounced clicks that call cancle and toFinish. The two clickable views are also kept here, so
 * unbind can clear the activity's fields and detach those listeners; unbind may run only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsSearchActivity_ViewBinding implements Unbinder {
  private NewsSearchActivity target;

  private View view2131297567;

  private View view2131297044;

  @UiThread
  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    // Searches from the window's decor view, so all bound IDs must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    // Required lookup: binding fails at once if the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.righttv, "field 'tvCancle' and method 'cancle'");
    target.tvCancle = Utils.castView(view, R.id.righttv, "field 'tvCancle'", TextView.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
    // The back button has no activity field; this binding's field is its only reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.leftbtn, "method 'toFinish'");
    view2131297044 = view;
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
    NewsSearchActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvCancle = null;
    target.refreshLayout = null;
    target.listView = null;
    target.nullData = null;

    // Each listener captures the activity, so listeners are removed before the stored views are
    // dropped.
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
  }
}
