/*
 * Binds CommunityDetailActivity's post detail screen: seventeen view fields and five click
 * targets, three of which also fill a field. For those three, the view is found once, cast to the
 * field's type, stored, and given a listener. The other two targets, tv_describe and tv_send, have
 * no field and are referenced only here. unbind nulls every field and then removes all five
 * listeners.
 */
package com.telnevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.community.R;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.widget.like.LikesView;

/**
 * Binds the post detail views, the reply bar and their click handlers.
 */
public class CommunityDetailActivity_ViewBinding implements Unbinder {
    private CommunityDetailActivity target;

    /**
     * Each of these five View fields holds a view that the constructor gave a click listener; they
     * exist so unbind can detach those listeners.
     */
    private View viewTitleRightIv2;

    private View viewTvDescribe;

    private View viewTvSend;

    private View viewTvDeleteView;

    private View viewIcon;

    @UiThread
    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the same untyped View is needed for the listener; castView throws if title_right_iv2 is
        // not an ImageView.
        view = Utils.findRequiredView(source, R.id.title_right_iv2, "field 'ivZan' and method 'ivZan'");
        target.ivZan = Utils.castView(view, R.id.title_right_iv2, "field 'ivZan'", ImageView.class);
        viewTitleRightIv2 = view;
        // Each click calls back into the captured target; the debouncing base class ignores a
        // click that arrives before the previous one has been re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivZan();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The icon field is a RoundImageView, so the layout's icon element must be that widget for
        // the cast below to pass.
        view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'clickIcon'");
        target.icon = Utils.castView(view, R.id.icon, "field 'icon'", RoundImageView.class);
        viewIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", WrapHeightListView.class);
        target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // editText reads id edi_reply and llBgReply reads ll_reply; field and id names differ
        // here, so both must change together.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edi_reply, "field 'editText'", EditText.class);
        target.llBgReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llBgReply'", LinearLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        // line is bound as a plain View, so the view_tab_line element may be of any view type.
        target.line = Utils.findRequiredView(source, R.id.view_tab_line, "field 'line'");
        // tvZan is bound as a LikesView, so the tv_zan element must be one, not a TextView.
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", LikesView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_view, "field 'tvDeleteView' and method 'deleteDetail'");
        target.tvDeleteView = Utils.castView(view, R.id.tv_delete_view, "field 'tvDeleteView'", TextView.class);
        viewTvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteDetail();
            }
        });
        // bgLinearLayout reads ll_bg1, a different view from llBg, which reads ll_bg.
        target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bg1, "field 'bgLinearLayout'", LinearLayout.class);
        // tv_describe and tv_send have no fields, so their views are reachable only through
        // viewTvDescribe and viewTvSend.
        view = Utils.findRequiredView(source, R.id.tv_describe, "method 'clickShowReply'");
        viewTvDescribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShowReply();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'clickReply'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReply();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind throws instead of touching the
        // activity again.
        this.target = null;

        target.ivZan = null;
        target.tvName = null;
        target.icon = null;
        target.tvTime = null;
        target.tvZanNum = null;
        target.tvContent = null;
        target.tvReplyNum = null;
        target.listView = null;
        target.nineGrid = null;
        target.refreshLayout = null;
        target.editText = null;
        target.llBgReply = null;
        target.llBg = null;
        target.line = null;
        target.tvZan = null;
        target.tvDeleteView = null;
        target.bgLinearLayout = null;

        // Listeners are removed in a different order from binding; each view is handled on its
        // own, so the order has no effect.
        viewTitleRightIv2.setOnClickListener(null);
        viewTitleRightIv2 = null;
        viewTvDescribe.setOnClickListener(null);
        viewTvDescribe = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvDeleteView.setOnClickListener(null);
        viewTvDeleteView = null;
        viewIcon.setOnClickListener(null);
        viewIcon = null;
    }
}
