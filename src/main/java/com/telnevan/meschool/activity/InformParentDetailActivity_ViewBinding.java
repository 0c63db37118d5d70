/*
 * Connects an InformParentDetailActivity to its layout by assigning each required view to the
 * matching activity field and routing the apply button's clicks to the activity's btApply method.
 * The constructor does all the binding, and unbind undoes it and may be called only once. A
 * missing view or a view of the wrong type makes the ButterKnife Utils lookups throw.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class InformParentDetailActivity_ViewBinding implements Unbinder {
  private InformParentDetailActivity target;

  private View view2131233137;

  @UiThread
  public InformParentDetailActivity_ViewBinding(InformParentDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformParentDetailActivity_ViewBinding(final InformParentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'btApply' and method 'btApply'");
    target.btApply = Utils.castView(view, R.id.bt_apply, "field 'btApply'", Button.class);
    // Kept so that unbind can detach the click listener later.
    view2131233137 = view;
    // ButterKnife's debouncing listener ignores a second click delivered in the same main-thread
    // pass, so taps that arrive almost together do not both reach btApply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btApply();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.rlEditText = Utils.findRequiredViewAsType(source, R.id.rl_editText, "field 'rlEditText'", RelativeLayout.class);
    target.btResult = Utils.findRequiredViewAsType(source, R.id.bt_result, "field 'btResult'", Button.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.bg_relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformParentDetailActivity target = this.target;
    // A second unbind fails here because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btApply = null;
    target.editText = null;
    target.rlEditText = null;
    target.btResult = null;
    target.relativeLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131233137.setOnClickListener(null);
    view2131233137 = null;
  }
}
