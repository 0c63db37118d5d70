/*
 * Binds three views of a TravelWebActivity into its fields and connects two buttons to its backUp
 * and toFinish methods; unbind reverses both. unbind also nulls linearLayout, bgLinearLayout and
 * tvTitle. Activity code that runs after that sees null views, and the title callback checks
 * tvTitle for this reason. The target field set in the constructor is the flag that makes a second
 * unbind throw.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class TravelWebActivity_ViewBinding implements Unbinder {
  private TravelWebActivity target;

  private View ibLeftView;
  private View ibCloseView;

  @UiThread
  public TravelWebActivity_ViewBinding(TravelWebActivity target) {
    // The decor view is the search root for all ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelWebActivity_ViewBinding(final TravelWebActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a LinearLayout; the text names the field.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'bgLinearLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'backUp'");
    ibLeftView = view;
    // A debounced tap calls backUp, which goes back in the web page history or closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'toFinish'");
    ibCloseView = view;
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
    TravelWebActivity target = this.target;
    // The target field is nulled first, so a repeated call fails here and not at the listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.bgLinearLayout = null;
    target.tvTitle = null;

    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
