/*
 * Connects TeacherPayActivity to its layout. The constructor looks up each required view by id,
 * writes it straight into the activity's package-visible fields, and attaches debounced click
 * listeners that call the three click handlers. unbind reverses this exactly once, clearing the
 * fields and listeners, and a second call throws. The ids, field names and handler names here must
 * match the annotations in TeacherPayActivity.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class TeacherPayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private TeacherPayActivity target;

    /**
     * These views are kept only so that unbind can detach the click listeners they hold.
     */
    private View layoutAlipayView;
    private View layoutWeipayView;
    private View payView;

    @UiThread
    public TeacherPayActivity_ViewBinding(TeacherPayActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherPayActivity_ViewBinding(final TeacherPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        target.ivWeipay = Utils.findRequiredViewAsType(source, R.id.iv_weipay, "field 'ivWeipay'", ImageView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'aliPayOnClick'");
        layoutAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aliPayOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_weipay, "method 'weiPayOnClick'");
        layoutWeipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weiPayOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'payOnClick'");
        payView = view;
        // The debouncing listener ignores clicks that follow too quickly, so a double tap cannot
        // start two payment requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.ivCourse = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvSubject = null;
        target.ivAlipay = null;
        target.ivWeipay = null;
        target.tvIntroduce = null;
        target.tvPayPrice = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        layoutAlipayView.setOnClickListener(null);
        layoutAlipayView = null;
        layoutWeipayView.setOnClickListener(null);
        layoutWeipayView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
