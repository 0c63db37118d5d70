/*
 * Connects the fragment's annotated fields and click methods to views in its layout. The
 * constructor looks up each required id in the source view and assigns it to the fragment, then
 * wires the teacher and honor rows to toTeacher and toHonor through debouncing listeners. unbind
 * undoes all of this: it clears the fragment's view fields, detaches both listeners and drops its
 * own references. A second call to unbind throws.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.pelrolio.library.widgets.WrapHeightGridView;
import com.telnevan.meschool.R;

public class SchoolOrBrandHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private SchoolOrBrandHomeFragment target;

  /**
   * The two clickable rows are kept only so unbind can remove their listeners.
   */
  private View rlTeacher;
  private View rlHonor;

  @UiThread
  public SchoolOrBrandHomeFragment_ViewBinding(final SchoolOrBrandHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has the wrong view type; the string names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.girdView, "field 'gridView'", WrapHeightGridView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", ExpandableTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_teacher, "method 'toTeacher'");
    rlTeacher = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens the teacher screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_honor, "method 'toHonor'");
    rlHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHonor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolOrBrandHomeFragment target = this.target;
    // Clearing target before anything else means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.scrollView = null;
    target.llBrand = null;
    target.gridView = null;
    target.mapView = null;
    target.tvIntroduce = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvEmail = null;
    target.recyclerView = null;

    // Removing the listeners stops the rows from holding the fragment through the anonymous click
    // handlers.
    rlTeacher.setOnClickListener(null);
    rlTeacher = null;
    rlHonor.setOnClickListener(null);
    rlHonor = null;
  }
}
