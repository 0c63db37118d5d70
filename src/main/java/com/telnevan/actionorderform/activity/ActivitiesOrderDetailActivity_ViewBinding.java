/*
 * Fills the order detail screen's fields from its layout and wires four clickable views to its
 * handlers: the status text, the refund row, the QR row and the contact view. Each lookup is
 * required, so a missing id or a view of the wrong class throws during construction. unbind may be
 * called once. Afterwards the screen's bound fields are null and the four listeners are removed.
 */
package com.telnevan.actionorderform.activity;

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

import com.telnevan.actionorderform.R;
import com.telnevan.community.ninegridview.NineGridView;

/**
 * Binds the order detail views and its click handlers.
 */
public class ActivitiesOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    private ActivitiesOrderDetailActivity target;

    /**
     * Handles to the four clicked views. unbind needs them because it nulls the target's fields
     * first, and tv_contact has no target field.
     */
    private View viewLayoutQr;

    private View viewLayoutRefund;

    private View viewTvStatus;

    private View viewTvContact;

    @UiThread
    public ActivitiesOrderDetailActivity_ViewBinding(ActivitiesOrderDetailActivity target) {
        // The decor view is the lookup root, so the screen's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are bound in the order below. An exception partway through leaves the earlier fields
     * and listeners set.
     */
    @UiThread
    public ActivitiesOrderDetailActivity_ViewBinding(final ActivitiesOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_status is found once and used both as tvStatus and as the statusOnclick trigger;
        // castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'statusOnclick'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        viewTvStatus = view;
        // The listener captures target, so the view references the screen until unbind detaches
        // it. A repeat click before the main thread re-enables listeners is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.statusOnclick();
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvTPrice = Utils.findRequiredViewAsType(source, R.id.tv_t_price, "field 'tvTPrice'", TextView.class);
        // layout_refund and layout_qr are bound as RelativeLayout fields and are also clickable,
        // forwarding to reFundOnclick and qrOnclick. layout_pay, bound just after, gets no
        // handler.
        view = Utils.findRequiredView(source, R.id.layout_refund, "field 'layoutRefund' and method 'reFundOnclick'");
        target.layoutRefund = Utils.castView(view, R.id.layout_refund, "field 'layoutRefund'", RelativeLayout.class);
        viewLayoutRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reFundOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_qr, "field 'layoutQr' and method 'qrOnclick'");
        target.layoutQr = Utils.castView(view, R.id.layout_qr, "field 'layoutQr'", RelativeLayout.class);
        viewLayoutQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrOnclick();
            }
        });
        target.layoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutPay'", RelativeLayout.class);
        target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        // tv_contact is only a click target, so viewTvContact is its only handle.
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'contactOnclick'");
        viewTvContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactOnclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the screen and a later call sees null.
        ActivitiesOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvStatus = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvOrderNum = null;
        target.tvPayMethod = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvNums = null;
        target.tvTPrice = null;
        target.layoutRefund = null;
        target.layoutQr = null;
        target.layoutPay = null;
        target.nineGridView = null;
        target.tvComment = null;
        target.layoutComment = null;
        target.iv = null;
        target.tvCode = null;
        target.rv = null;
        target.tvRefund = null;

        // Listeners are detached last through the kept handles, since the matching target fields
        // are already null.
        viewLayoutQr.setOnClickListener(null);
        viewLayoutQr = null;
        viewLayoutRefund.setOnClickListener(null);
        viewLayoutRefund = null;
        viewTvStatus.setOnClickListener(null);
        viewTvStatus = null;
        viewTvContact.setOnClickListener(null);
        viewTvContact = null;
    }
}
