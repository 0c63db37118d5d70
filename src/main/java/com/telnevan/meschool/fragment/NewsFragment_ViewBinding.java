/*
 * Connects NewsFragment's view fields to the views of an inflated layout and releases them again.
 * The constructor looks up each id in source and assigns it to the matching field. unbind clears
 * the stored target before nulling each field, so the fragment no longer holds the views
 * afterwards.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.ovalmenu.SectorMenuButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, naming the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.sectorMenuButton = Utils.findRequiredViewAsType(source, R.id.sector_menu, "field 'sectorMenuButton'", SectorMenuButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the check above and
    // throw.
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.relativeLayout = null;
    target.sectorMenuButton = null;
    target.linearLayout = null;
    target.nullData = null;
  }
}
