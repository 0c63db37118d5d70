/*
 * Looks up the older detail screen's views in a root view, stores them in the screen's fields and
 * attaches debounced click listeners that forward to the screen's handler methods. unbind later
 * reverses both steps. Binding must happen after the screen's layout is in place, because every
 * lookup is required: a missing id, or a view of the wrong class, makes the lookup throw. unbind
 * may run once per instance. It clears the target reference first, so a second call throws, and
 * then it nulls each bound field and detaches each listener it kept a handle to.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.actionorderform.R;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds the activity detail views (older screen) and its click handlers.
 */
public class ActivitiesDetailActivity_ViewBinding implements Unbinder {
    /**
     * The screen whose fields are filled. It is set at construction and cleared by unbind, which
     * treats null here as a sign of a repeated call.
     */
    private ActivitiesDetailActivity target;

    /**
     * Handles to the clicked views are kept here rather than read back from the target. unbind
     * nulls the target's fields before it detaches listeners, and several clicked views (both back
     * views, both share views, contact and sign_layout) have no target field at all.
     */
    private View viewIvBackWhite;

    private View viewBack;

    private View viewIvShareWhite;

    private View viewIvShare;

    private View viewTvSign;

    private View viewTvAddress;

    private View viewContact;

    private View viewSignLayout;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set;
     * otherwise the required lookups find nothing and throw.
     */
    @UiThread
    public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are filled in the order below. If a lookup throws partway through, the fields and
     * listeners set before it stay in place.
     */
    @UiThread
    public ActivitiesDetailActivity_ViewBinding(final ActivitiesDetailActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // tv_address is both a field and the click target for naviOnClick, so it is found once,
        // cast into tvAddress, and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'naviOnClick'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        // The anonymous listener captures the final target parameter, so the view keeps the screen
        // reachable until unbind removes it. Clicks are debounced: a repeat click before the main
        // thread re-enables listeners is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.naviOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'signOnclick'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        viewTvSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signOnclick();
            }
        });
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", CommonTabLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.viewCommodity = Utils.findRequiredView(source, R.id.view_commodity, "field 'viewCommodity'");
        target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
        target.viewEvaluate = Utils.findRequiredView(source, R.id.view_evaluate, "field 'viewEvaluate'");
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.htv = Utils.findRequiredViewAsType(source, R.id.htv, "field 'htv'", HtmlTextView.class);
        target.tool = Utils.findRequiredView(source, R.id.tool, "field 'tool'");
        target.navi = Utils.findRequiredView(source, R.id.navi, "field 'navi'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        // iv_back_white and back both call backOnClick, and iv_share_white and iv_share both call
        // shareOnClick, so a change to either handler affects both views of its pair.
        view = Utils.findRequiredView(source, R.id.iv_back_white, "method 'backOnClick'");
        viewIvBackWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'backOnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_white, "method 'shareOnClick'");
        viewIvShareWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareOnClick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact, "method 'contactOnclick'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_layout, "method 'signLayoutOnclick'");
        viewSignLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signLayoutOnclick();
            }
        });
    }

    /**
     * Copies target to a local and then clears the field, so the nulling below still reaches the
     * screen. A second call sees null and fails with IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.tvSign = null;
        target.rvCourse = null;
        target.rvEvaluate = null;
        target.stl = null;
        target.nsv = null;
        target.viewCommodity = null;
        target.viewDetail = null;
        target.viewEvaluate = null;
        target.tvEvaluateNum = null;
        target.refreshLayout = null;
        target.htv = null;
        target.tool = null;
        target.navi = null;
        target.webView = null;

        // Removing each listener drops the views' references to the screen. The kept handles are
        // used because the matching target fields, such as tvAddress and tvSign, were already
        // nulled above.
        viewIvBackWhite.setOnClickListener(null);
        viewIvBackWhite = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewIvShareWhite.setOnClickListener(null);
        viewIvShareWhite = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewTvSign.setOnClickListener(null);
        viewTvSign = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewSignLayout.setOnClickListener(null);
        viewSignLayout = null;
    }
}
