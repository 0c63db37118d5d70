/*
 * Binds the views of an OrderDetailActivity to its fields and wires one click handler, then undoes
 * both. The constructor looks up each required view under a source view (the window's decor view
 * by default) and assigns it to the matching field on the target. It also attaches a debounced
 * listener to the contact layout that calls contactOnclick, and keeps that view so unbind can
 * detach the listener. unbind nulls the target reference, every bound field and the listener, and
 * a second call throws.
 */
package com.telnevan.teachercourse.activity;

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

import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.teachercourse.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private OrderDetailActivity target;

    /**
     * The contact layout view, kept only so unbind can remove its click listener.
     */
    private View view2131427778;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Searches from the whole window's decor view, so the activity's content view must already
        // be set before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call finds the id under source and casts it to the given
        // class. The quoted text names the field in the error raised when the view is missing or
        // of another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvTotalTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_top_price, "field 'tvTotalTopPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_status, "field 'tvTopStatus'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        target.layoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutPay'", RelativeLayout.class);
        target.ticketRecycler = Utils.findRequiredViewAsType(source, R.id.ticket_recycler, "field 'ticketRecycler'", RecyclerView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
        target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);

        // The contact layout is taken as a plain View because only its click is used.
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view = Utils.findRequiredView(source, R.id.layout_contact, "method 'contactOnclick'");
        view2131427778 = view;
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
        OrderDetailActivity target = this.target;
        // Reading target into a local lets the check and the clearing use one reference; null
        // means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping every view reference means the activity no longer holds the view tree through
        // these fields after unbind.
        target.tvTitle = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvTotalPrice = null;
        target.tvTotalTopPrice = null;
        target.tvTime = null;
        target.tvOrderNum = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.ivIcon = null;
        target.tvNums = null;
        target.tvTopStatus = null;
        target.tvPayMethod = null;
        target.layoutPay = null;
        target.ticketRecycler = null;
        target.layoutComment = null;
        target.tvComment = null;
        target.nineGridView = null;
        target.tvTimeTitle = null;

        // Removing the listener releases the anonymous class that captured target, and then the
        // stored view is dropped.
        view2131427778.setOnClickListener(null);
        view2131427778 = null;
    }
}
