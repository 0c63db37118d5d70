/*
 * Connects SchoolActivity to its layout. The tab strip, pager and search box are found as required
 * views. The right header label is both stored in tvCancle and given a debounced click that calls
 * cancle. The left header button gets a debounced click that calls toFinish. unbind nulls the four
 * fields and detaches both listeners, and throws IllegalStateException on a second call.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.R;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  /**
   * Both views that carry listeners are kept so unbind can remove their listeners.
   */
  private View view2131297567;

  private View view2131297044;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(final SchoolActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    // One lookup serves both the tvCancle field and the cancle click, so the view is fetched once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.righttv, "field 'tvCancle' and method 'cancle'");
    target.tvCancle = Utils.castView(view, R.id.righttv, "field 'tvCancle'", TextView.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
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
    SchoolActivity target = this.target;
    // A null target means the bindings were already released, so a repeated unbind fails here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.editText = null;
    target.tvCancle = null;

    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
  }
}
