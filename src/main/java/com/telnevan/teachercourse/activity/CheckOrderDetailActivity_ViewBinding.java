/*
 * Binds each of CheckOrderDetailActivity's twelve TextView fields to its view by id, and clears
 * them again on unbind.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class CheckOrderDetailActivity_ViewBinding implements Unbinder {
  private CheckOrderDetailActivity target;

  @UiThread
  public CheckOrderDetailActivity_ViewBinding(CheckOrderDetailActivity target) {
    // The one-argument form looks up views under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderDetailActivity_ViewBinding(CheckOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the field, if the id is absent from the source
    // view or the view is not a TextView, so a layout change cannot leave a field silently null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateNum = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateNum'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWriteTime = Utils.findRequiredViewAsType(source, R.id.tv_write_time, "field 'tvWriteTime'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOrderDetailActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.tvTitle = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvOrderTime = null;
    target.tvOrderNum = null;
    target.tvCreateNum = null;
    target.tvPayTime = null;
    target.tvTotalPrice = null;
    target.tvStatus = null;
    target.tvWriteTime = null;
    target.tvTeacher = null;
    target.tvDiscount = null;
  }
}
