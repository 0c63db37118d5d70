/*
 * Fills the newer activity detail screen's fields from its layout and forwards clicks from nine
 * views to the screen's handlers. The fields cover the banner, title, prices, love count, address,
 * distance, time, satisfaction rating, comment list, HTML and web detail, a child list, the tab
 * row, the scroll and refresh containers and the bottom bar. The two back views share backOnClick
 * and the two share views share shareOnClick. Lookups are required, so a missing id or a wrong
 * view class throws during construction. unbind may run once; it nulls every bound field and then
 * detaches the nine listeners through handles kept here.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.flyco.tablayout.CommonTabLayout;
import com.pelrolio.library.widgets.RatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.actionorderform.R;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds the activity detail views and click handlers; the ids the code names by number are pinned in public.xml.
 */
public class ActivitiiesDetailNew_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first by unbind, so null here means the bindings were
     * released.
     */
    private ActivitiiesDetailNew target;

    /**
     * Handles to the nine clicked views. Only ll_sign is also a target field, and even llSign is
     * nulled on the target before the listeners are removed, so these handles are unbind's only
     * way to reach the clicked views.
     */
    private View viewIvBackWhite;

    private View viewIbBack;

    private View viewIvShareWhite;

    private View viewIbShare;

    private View viewLlLove;

    private View viewLlSign;

    private View viewLlContact;

    private View viewTvAllComment;

    private View viewRlAddress;

    @UiThread
    public ActivitiiesDetailNew_ViewBinding(ActivitiiesDetailNew target) {
        // The window's decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are filled first, in the order below, and then the click-only views are wired. A
     * lookup that throws partway through leaves the earlier fields and listeners in place.
     */
    @UiThread
    public ActivitiiesDetailNew_ViewBinding(final ActivitiiesDetailNew target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
        target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
        // tvAddress gets no listener; naviOnClick is wired to rl_address further down.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
        // The field ratingBar is bound to the id ratingbar; the id and the field name differ in
        // case.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
        target.htv = Utils.findRequiredViewAsType(source, R.id.htv, "field 'htv'", HtmlTextView.class);
        target.childRecyclerView = Utils.findRequiredViewAsType(source, R.id.childRecyclerView, "field 'childRecyclerView'", RecyclerView.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", CommonTabLayout.class);
        // webView comes from the id web, not from an id named after the field.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        // tvSign is only a field. The sign click goes through ll_sign, just below.
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // ll_sign is looked up once, cast into llSign as a LinearLayout and given the clickSign
        // listener; castView throws if the layout uses another class there.
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'clickSign'");
        target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
        viewLlSign = view;
        // The listener captures target, so the view keeps the screen reachable until unbind. A
        // repeat click before the main thread re-enables listeners is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSign();
            }
        });
        target.viewCommodity = Utils.findRequiredView(source, R.id.view_commodity, "field 'viewCommodity'");
        target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
        target.viewEvaluate = Utils.findRequiredView(source, R.id.view_evaluate, "field 'viewEvaluate'");
        target.viewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'viewRecommend'");
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.viewTool = Utils.findRequiredView(source, R.id.view_tool, "field 'viewTool'");
        target.tool = Utils.findRequiredView(source, R.id.tool, "field 'tool'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.navi = Utils.findRequiredView(source, R.id.navi, "field 'navi'");
        target.viewNavi = Utils.findRequiredView(source, R.id.view_navi, "field 'viewNavi'");
        target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
        target.tvLoveBottom = Utils.findRequiredViewAsType(source, R.id.tv_love_bottom, "field 'tvLoveBottom'", TextView.class);
        // From here on the views are click-only and have no target field. iv_back_white and
        // ib_back both call backOnClick, and iv_share_white and ib_share both call shareOnClick.
        view = Utils.findRequiredView(source, R.id.iv_back_white, "method 'backOnClick'");
        viewIvBackWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'backOnClick'");
        viewIbBack = view;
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
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'shareOnClick'");
        viewIbShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        // ll_love forwards to clickLove. The love icon and texts (ivLove, tvLove, tvLoveBottom)
        // are bound above as plain fields with no listener of their own.
        view = Utils.findRequiredView(source, R.id.ll_love, "method 'clickLove'");
        viewLlLove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLove();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact, "method 'contactOnclick'");
        viewLlContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'clickAllComment'");
        viewTvAllComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAllComment();
            }
        });
        // rl_address carries the naviOnClick listener in place of tvAddress.
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'naviOnClick'");
        viewRlAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.naviOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the screen and a second call sees null and throws.
        ActivitiiesDetailNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvLove = null;
        target.tvPriceOld = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.tvTime = null;
        target.rlTime = null;
        target.tvSatisfaction = null;
        target.ratingBar = null;
        target.tvScore = null;
        target.rvEvaluate = null;
        target.htv = null;
        target.childRecyclerView = null;
        target.stl = null;
        target.webView = null;
        target.tvSign = null;
        target.llSign = null;
        target.viewCommodity = null;
        target.viewDetail = null;
        target.viewEvaluate = null;
        target.viewRecommend = null;
        target.nsv = null;
        target.viewTool = null;
        target.tool = null;
        target.refreshLayout = null;
        target.navi = null;
        target.viewNavi = null;
        target.ivLove = null;
        target.tvLoveBottom = null;

        // Listeners are detached last through the kept handles, since target.llSign was already
        // nulled and the other eight clicked views have no target field.
        viewIvBackWhite.setOnClickListener(null);
        viewIvBackWhite = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIvShareWhite.setOnClickListener(null);
        viewIvShareWhite = null;
        viewIbShare.setOnClickListener(null);
        viewIbShare = null;
        viewLlLove.setOnClickListener(null);
        viewLlLove = null;
        viewLlSign.setOnClickListener(null);
        viewLlSign = null;
        viewLlContact.setOnClickListener(null);
        viewLlContact = null;
        viewTvAllComment.setOnClickListener(null);
        viewTvAllComment = null;
        viewRlAddress.setOnClickListener(null);
        viewRlAddress = null;
    }
}
