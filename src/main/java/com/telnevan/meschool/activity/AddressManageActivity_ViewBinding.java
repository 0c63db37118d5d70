/*
 * Butter Knife view binding for AddressManageActivity. It looks up llAdd and rvAddress in the
 * source view and routes clicks, through debouncing listeners, to onAddAddressBtnClick on the add
 * button and to onChangeDefaultAddressBtnClick on the root source view. unbind then clears those
 * fields and listeners.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  private View view2131297052;

  private View viewSource;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // Binding against the window's decor view lets every view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'llAdd' and method 'onAddAddressBtnClick'");
    target.llAdd = Utils.castView(view, R.id.linearLayout, "field 'llAdd'", LinearLayout.class);
    // Each view with a listener is kept so unbind can detach its listener later.
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressBtnClick();
      }
    });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_adress, "field 'rvAddress'", RecyclerView.class);
    // The root view is kept so its listener can be removed in unbind.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDefaultAddressBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdd = null;
    target.rvAddress = null;

    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
