/*
 * Connects TeacherCourseOfflineDetailActivity to its content view. The constructor copies each
 * required view into the activity's fields and routes eight clickable views to the activity's
 * handler methods, keeping a reference to each clickable view in a field of its own. unbind
 * reverses both steps: it nulls the activity's fields and removes every listener, and it may be
 * called only once per binding.
 */
package com.telnevan.teachercourse.activity;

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
import com.telnevan.teachercourse.R;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds the offline course detail views and its click handlers.
 */
public class TeacherCourseOfflineDetailActivity_ViewBinding implements Unbinder {
    private TeacherCourseOfflineDetailActivity target;

    /**
     * Held only so unbind can remove the listener. This view and viewTvAddress are also kept as
     * activity fields; the other six clickable views are not.
     */
    private View viewTvSign;

    private View viewTvAddress;

    private View viewIvBack;

    private View viewIvBackC;

    private View viewIvShare;

    private View viewIvShareC;

    private View viewTvContact;

    private View viewLlSign;

    @UiThread
    public TeacherCourseOfflineDetailActivity_ViewBinding(TeacherCourseOfflineDetailActivity target) {
        // The decor view is the window's root, so lookups cover the whole inflated layout. Calling
        // this before the content view is set makes the first required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherCourseOfflineDetailActivity_ViewBinding(final TeacherCourseOfflineDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the activity field
        // where there is one, remembered here, then given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source,
        // and the quoted description names the field in the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'signOnclick'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        viewTvSign = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread is done with
        // the previous one, so a quick double tap runs signOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signOnclick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tool and navi are bound as plain Views without a cast, since no specific type is
        // requested.
        target.tool = Utils.findRequiredView(source, R.id.tool, "field 'tool'");
        target.navi = Utils.findRequiredView(source, R.id.navi, "field 'navi'");
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        target.htv = Utils.findRequiredViewAsType(source, R.id.htv, "field 'htv'", HtmlTextView.class);
        target.viewCommodity = Utils.findRequiredView(source, R.id.view_commodity, "field 'viewCommodity'");
        target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
        target.viewEvaluate = Utils.findRequiredView(source, R.id.view_evaluate, "field 'viewEvaluate'");
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'naviOnClick'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.naviOnClick();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
        // refreshLayout is the last field. Every line after this binds a click-only view that has
        // no field in the activity.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // iv_back and iv_back_c both lead to backOnClick, and iv_share and iv_share_c both lead to
        // shareOnClick, so either copy of each button behaves the same.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backOnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_c, "method 'backOnClick'");
        viewIvBackC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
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
        view = Utils.findRequiredView(source, R.id.iv_share_c, "method 'shareOnClick'");
        viewIvShareC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'contactOnclick'");
        viewTvContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactOnclick();
            }
        });
        // ll_sign calls signLayoutOnclick, which is a different handler from the one behind the
        // tv_sign text, signOnclick.
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'signLayoutOnclick'");
        viewLlSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signLayoutOnclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCourseOfflineDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else means a second unbind hits the check above and
        // throws, rather than touching the views twice.
        this.target = null;

        // Clearing the activity's fields drops its references to the views, so no bound field is
        // usable after unbind.
        target.banner = null;
        target.stl = null;
        target.tvSign = null;
        target.tvTitle = null;
        target.tool = null;
        target.navi = null;
        target.nsv = null;
        target.rvCourse = null;
        target.htv = null;
        target.viewCommodity = null;
        target.viewDetail = null;
        target.viewEvaluate = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.webView = null;
        target.tvEvaluateNum = null;
        target.rvEvaluate = null;
        target.refreshLayout = null;

        // Each listener is removed before its reference is dropped. The listener closures hold the
        // activity, so removing them breaks the link from view to activity.
        viewTvSign.setOnClickListener(null);
        viewTvSign = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBackC.setOnClickListener(null);
        viewIvBackC = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvShareC.setOnClickListener(null);
        viewIvShareC = null;
        viewTvContact.setOnClickListener(null);
        viewTvContact = null;
        viewLlSign.setOnClickListener(null);
        viewLlSign = null;
    }
}
