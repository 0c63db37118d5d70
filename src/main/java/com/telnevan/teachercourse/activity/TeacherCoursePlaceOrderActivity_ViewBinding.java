/*
 * Connects TeacherCoursePlaceOrderActivity to its layout. The constructor looks up each annotated
 * view by id under the given root and stores it in the activity's field. It also wires the minus,
 * plus and submit views to deleteOnClick, addOnClick and submitOnClick. unbind reverses this by
 * nulling the fields and detaching the three listeners, and it may run only once per binding.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class TeacherCoursePlaceOrderActivity_ViewBinding implements Unbinder {
  private TeacherCoursePlaceOrderActivity target;

  /**
   * Views that hold click listeners are kept here so unbind can detach them. Bound views with no
   * handler need no such field.
   */
  private View view7f0b0180;

  private View view7f0b0171;

  private View view7f0b0090;

  @UiThread
  public TeacherCoursePlaceOrderActivity_ViewBinding(TeacherCoursePlaceOrderActivity target) {
    // Binding from an activity searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCoursePlaceOrderActivity_ViewBinding(final TeacherCoursePlaceOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing under source or the view has
    // another type. The quoted field name appears in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarks'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteOnClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view7f0b0180 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOnClick();
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'addOnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view7f0b0171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitOnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0b0090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCoursePlaceOrderActivity target = this.target;
    // A second call throws, since the first call already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.remarks = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.ivDelete = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvTotalPrice = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f0b0180.setOnClickListener(null);
    view7f0b0180 = null;
    view7f0b0171.setOnClickListener(null);
    view7f0b0171 = null;
    view7f0b0090.setOnClickListener(null);
    view7f0b0090 = null;
  }
}
