/*
 * Binds InformSelectHomeActivity's recycler view and school-name label, and routes clicks on the
 * label to clickSchool. unbind clears both fields and the listener. The lookups are required, so a
 * missing view throws while binding.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class InformSelectHomeActivity_ViewBinding implements Unbinder {
  private InformSelectHomeActivity target;

  private View view2131233161;

  @UiThread
  public InformSelectHomeActivity_ViewBinding(InformSelectHomeActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformSelectHomeActivity_ViewBinding(final InformSelectHomeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_school_name, "field 'tvSchool' and method 'clickSchool'");
    target.tvSchool = Utils.castView(view, R.id.tv_school_name, "field 'tvSchool'", TextView.class);
    // Kept so that unbind can remove the click listener.
    view2131233161 = view;
    // ButterKnife's debouncing listener ignores a second click delivered in the same main-thread
    // pass, so taps that arrive almost together reach clickSchool once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchool();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformSelectHomeActivity target = this.target;
    // Throws on a second unbind, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSchool = null;

    view2131233161.setOnClickListener(null);
    view2131233161 = null;
  }
}
