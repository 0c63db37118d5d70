/*
 * Links the eight view fields of ActivitiesMyEvaluateActivity to the views in its layout and later
 * unlinks them, following Butter Knife's Unbinder contract. The constructor looks up each id under
 * the given root view and casts it to the field's type. unbind clears the same fields and may run
 * only once.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.actionorderform.R;
import com.telnevan.community.ninegridview.NineGridView;

public class ActivitiesMyEvaluateActivity_ViewBinding implements Unbinder {
  private ActivitiesMyEvaluateActivity target;

  @UiThread
  public ActivitiesMyEvaluateActivity_ViewBinding(ActivitiesMyEvaluateActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesMyEvaluateActivity_ViewBinding(ActivitiesMyEvaluateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesMyEvaluateActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
    target.ivIcon = null;
    target.tvContent = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvEvaluate = null;
    target.nineGridView = null;
  }
}
