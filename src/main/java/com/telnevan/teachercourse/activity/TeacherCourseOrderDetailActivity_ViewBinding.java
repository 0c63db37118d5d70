/*
 * The constructor searches the given root for each required id, casts the view to the field's type
 * and stores it in the activity. Four of those views also get a debouncing listener that calls an
 * activity method, and each of these four views is remembered here for unbind. Bindings run in
 * source order, so a missing id fails at the first absent view, and the fields set before it stay
 * set. After unbind the binding is spent, and another call throws.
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

/**
 * Binds TeacherCourseOrderDetailActivity's views and its QR, refund, evaluate (tv_status) and
 * contact clicks; unbind clears the fields and the listeners.
 */
public class TeacherCourseOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    private TeacherCourseOrderDetailActivity target;

    /**
     * Kept only for unbind. Three of the four views are also activity fields; layoutContactView is
     * not.
     */
    private View tvStatusView;
    private View layoutQrView;
    private View layoutRefundView;
    private View layoutContactView;

    @UiThread
    public TeacherCourseOrderDetailActivity_ViewBinding(TeacherCourseOrderDetailActivity target) {
        // Uses the window's decor view, so this form suits an activity whose content view is
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherCourseOrderDetailActivity_ViewBinding(final TeacherCourseOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView checks only that the view is present. castView then checks the type and
        // throws IllegalStateException when the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'statusOnclick'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        tvStatusView = view;
        // Each click is debounced, so a rapid second tap before the main thread is free again does
        // not call statusOnclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.statusOnclick();
            }
        });
        // Plain fields use findRequiredViewAsType, which finds and casts the view in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        // layout_qr and layout_refund are RelativeLayouts that are both kept as fields and made
        // clickable. Their handlers are qrOnclick and reFundOnclick.
        view = Utils.findRequiredView(source, R.id.layout_qr, "field 'layoutQr' and method 'qrOnclick'");
        target.layoutQr = Utils.castView(view, R.id.layout_qr, "field 'layoutQr'", RelativeLayout.class);
        layoutQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_refund, "field 'layoutRefund' and method 'reFundOnclick'");
        target.layoutRefund = Utils.castView(view, R.id.layout_refund, "field 'layoutRefund'", RelativeLayout.class);
        layoutRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reFundOnclick();
            }
        });
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The cast requires the layout to hold a NineGridView at the ninegridview id.
        target.nineGridView = Utils.findRequiredViewAsType(source, R.id.ninegridview, "field 'nineGridView'", NineGridView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvTPrice = Utils.findRequiredViewAsType(source, R.id.tv_t_price, "field 'tvTPrice'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        // layoutPay is a field only; no click is bound to it here.
        target.layoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutPay'", RelativeLayout.class);
        // rv is the last field. The contact row after it has no field in the activity.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // layout_contact is looked up by plain findRequiredView with no cast, since only its
        // listener is needed.
        view = Utils.findRequiredView(source, R.id.layout_contact, "method 'contactOnclick'");
        layoutContactView = view;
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
        TeacherCourseOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Together with the check above, this null lets unbind run only once. A repeated call
        // throws IllegalStateException.
        this.target = null;

        // Every field the constructor set is cleared, in the same order in which the fields were
        // bound.
        target.tvStatus = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvCode = null;
        target.iv = null;
        target.tvRefund = null;
        target.layoutQr = null;
        target.layoutRefund = null;
        target.layoutComment = null;
        target.tvComment = null;
        target.nineGridView = null;
        target.tvOrderNum = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvNums = null;
        target.tvTPrice = null;
        target.tvPayMethod = null;
        target.layoutPay = null;
        target.rv = null;

        // Setting the listener to null removes the closure that holds the activity before the
        // reference kept here is dropped.
        tvStatusView.setOnClickListener(null);
        tvStatusView = null;
        layoutQrView.setOnClickListener(null);
        layoutQrView = null;
        layoutRefundView.setOnClickListener(null);
        layoutRefundView = null;
        layoutContactView.setOnClickListener(null);
        layoutContactView = null;
    }
}
