/*
 * Fills the sign-up screen's fields from its layout: the icon and title, three tag flow layouts,
 * the status, limit and balance texts, the price texts, the count row and the containers around
 * them. Three views forward clicks: ll_submit to submit, iv_delete to deleteOrder and iv_add to
 * addOrder. Lookups are required, so a missing id or a wrong view class throws during construction
 * and leaves earlier fields set. unbind may run once; it nulls every bound field and then detaches
 * the three listeners through the handles it kept.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.flowlayout.TagFlowLayout;
import com.telnevan.actionorderform.R;

/**
 * Binds the sign-up views (times, ticket types, tickets, count and price) and their click handlers.
 */
public class ActivitiesSignActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a repeated call and
     * rejects it.
     */
    private ActivitiesSignActivity target;

    /**
     * Handles to the clicked views. ll_submit and iv_delete also have target fields, but those are
     * nulled before the listeners are removed, and iv_add has no field at all.
     */
    private View viewLlSubmit;

    private View viewIvDelete;

    private View viewIvAdd;

    @UiThread
    public ActivitiesSignActivity_ViewBinding(ActivitiesSignActivity target) {
        // The window's decor view serves as the root, so the content view must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesSignActivity_ViewBinding(final ActivitiesSignActivity target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.timeFlowLayout = Utils.findRequiredViewAsType(source, R.id.time_flowLayout, "field 'timeFlowLayout'", TagFlowLayout.class);
        target.typeFlowLayout = Utils.findRequiredViewAsType(source, R.id.type_flowLayout, "field 'typeFlowLayout'", TagFlowLayout.class);
        target.writFlowLayout = Utils.findRequiredViewAsType(source, R.id.writ_flowLayout, "field 'writFlowLayout'", TagFlowLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'tvPresent'", TextView.class);
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
        target.tvChose = Utils.findRequiredViewAsType(source, R.id.tv_chose, "field 'tvChose'", TextView.class);
        // ll_submit is fetched once, cast into llSubmit as a RelativeLayout and given the submit
        // listener. castView throws IllegalStateException if the layout declares a different class
        // there.
        view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'submit'");
        target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", RelativeLayout.class);
        viewLlSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.llWirt = Utils.findRequiredViewAsType(source, R.id.ll_wirt, "field 'llWirt'", LinearLayout.class);
        // Of the two count buttons, only iv_delete is also stored in a field (ivDelete); iv_add is
        // reachable only through viewIvAdd.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteOrder'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteOrder();
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
        // The field relativeLayout is bound to the id rl_layout; the names differ, so search by
        // the id when tracing it in the layout.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'relativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'addOrder'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing it, so the nulling below still reaches the
        // screen and a second call throws.
        ActivitiesSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.tvTitle = null;
        target.timeFlowLayout = null;
        target.typeFlowLayout = null;
        target.writFlowLayout = null;
        target.tvStatus = null;
        target.tvLimit = null;
        target.tvBalance = null;
        target.llPrice = null;
        target.tvText = null;
        target.tvPresent = null;
        target.tvOriginal = null;
        target.tvChose = null;
        target.llSubmit = null;
        target.llType = null;
        target.llTime = null;
        target.llWirt = null;
        target.ivDelete = null;
        target.tvNum = null;
        target.llNum = null;
        target.relativeLayout = null;

        // Listeners are removed last, through the kept handles, so the views stop referencing the
        // screen.
        viewLlSubmit.setOnClickListener(null);
        viewLlSubmit = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
