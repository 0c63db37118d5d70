/*
 * Binds the views of a HomeFragmentNew layout to fields on the fragment and wires six clickable
 * views to its handler methods. The constructor finds each view under source by resource id and
 * writes it into a fragment field. For each clickable view it also keeps the raw View in a private
 * field, so unbind can detach that view's listener later. unbind undoes both steps. It may run
 * only once per binding.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. unbind uses null here to mean the bindings are already
   * cleared and rejects a second call.
   */
  private HomeFragmentNew target;

  /**
   * These references are kept only so unbind can remove the listeners. rlSellerView,
   * rlInstitutionView, rlShoppingView, llMoreView and llLocationView have no matching field on the
   * fragment.
   */
  private View ivMenuView;
  private View rlSellerView;
  private View rlInstitutionView;
  private View rlShoppingView;
  private View llMoreView;
  private View llLocationView;

  /**
   * Runs on the main thread because it touches views. Butter Knife's lookup throws
   * IllegalStateException if an id is missing or a view has the wrong class, and the quoted string
   * names the field or method in that message. If the lookup fails part-way through, the fields
   * assigned before the failure stay set.
   */
  @UiThread
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.funRecyclerView = Utils.findRequiredViewAsType(source, R.id.fun_recycler, "field 'funRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerViewScrollview.class);
    target.bgTool = Utils.findRequiredViewAsType(source, R.id.bg_tool, "field 'bgTool'", LinearLayout.class);
    target.bgRelativeLayoutTool = Utils.findRequiredViewAsType(source, R.id.bg_relativeLayout_tool, "field 'bgRelativeLayoutTool'", RelativeLayout.class);
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecycler'", RecyclerView.class);
    target.courseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecycler'", RecyclerView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    // iv_menu is both a field and a click target. It is found once as a plain View, then cast with
    // a type check for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'clickMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one double tap does not run
    // clickMenu twice. The anonymous listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.headClass = Utils.findRequiredViewAsType(source, R.id.headClass, "field 'headClass'", ClassicsHeader.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleHot = Utils.findRequiredViewAsType(source, R.id.tv_title_hot, "field 'tvTitleHot'", TextView.class);
    target.tvTitleTeacher = Utils.findRequiredViewAsType(source, R.id.tv_title_teacher, "field 'tvTitleTeacher'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    // Views bound only to a handler, such as this one, have no fragment field, so only the
    // listener is set and the view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_seller, "method 'clickSeller'");
    rlSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeller();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_institution, "method 'clickInstitution'");
    rlInstitutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInstitution();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopping, "method 'clickShopping'");
    rlShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopping();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'toMore'");
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'clickLocation'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any view is touched. A second call therefore stops at the null
    // check.
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the old view tree be collected while the fragment object stays
    // alive. Any fragment code that reads them after unbind sees null.
    target.banner = null;
    target.linearLayout = null;
    target.refreshLayout = null;
    target.funRecyclerView = null;
    target.scrollView = null;
    target.bgTool = null;
    target.bgRelativeLayoutTool = null;
    target.hotRecycler = null;
    target.courseRecycler = null;
    target.ivGif = null;
    target.ivMenu = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSchool = null;
    target.headClass = null;
    target.tvTitle = null;
    target.tvTitleHot = null;
    target.tvTitleTeacher = null;
    target.tvLocation = null;
    target.ivLocation = null;

    // Removing each listener releases the anonymous class that holds the fragment, so the detached
    // views no longer keep it reachable.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    rlSellerView.setOnClickListener(null);
    rlSellerView = null;
    rlInstitutionView.setOnClickListener(null);
    rlInstitutionView = null;
    rlShoppingView.setOnClickListener(null);
    rlShoppingView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
