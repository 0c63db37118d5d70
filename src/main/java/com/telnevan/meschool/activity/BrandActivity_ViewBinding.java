/*
 * Butter Knife view binding for BrandActivity. It looks up the refresh layout, list, search field
 * and cancel text in the source view, and routes clicks, through debouncing listeners, from the
 * cancel text to cancle and from the back button to toFinish. unbind nulls the four fields and
 * detaches both listeners, and may run only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  private View view2131297567;

  private View view2131297044;

  @UiThread
  public BrandActivity_ViewBinding(BrandActivity target) {
    // Binding against the window's decor view lets every view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandActivity_ViewBinding(final BrandActivity target, View source) {
    this.target = target;

    View view;
    // Fields are assigned directly, so they must not be private in BrandActivity; a missing view
    // fails here with the quoted description.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    // The cancel text is both a field and a click target, so its description names both.
    view = Utils.findRequiredView(source, R.id.righttv, "field 'tvCancle' and method 'cancle'");
    target.tvCancle = Utils.castView(view, R.id.righttv, "field 'tvCancle'", TextView.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    // The back button gets only a listener and no field; it is kept here just so unbind can detach
    // it.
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
    BrandActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.editText = null;
    target.tvCancle = null;

    // Listeners are removed before the stored views are dropped.
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
  }
}
