/*
 * Connects InformSendHomeActivity to its layout. The constructor finds each annotated view field
 * and attaches a click listener for each annotated handler. unbind clears the fields and detaches
 * those listeners.
 */
package com.telnevan.meschool.activity;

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

import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.flowlayout.TagFlowLayout;

/**
 * Holds the target and every clickable view so unbind can later detach exactly the listeners it
 * attached.
 */
public class InformSendHomeActivity_ViewBinding implements Unbinder {
    private InformSendHomeActivity target;

    private View rlTop;
    private View rlBottom;
    private View rlSelect;
    private View rlCommon;
    private View rlApply;
    private View rlReply;
    private View ibRightTxt;
    private View ivSelect;

    @UiThread
    public InformSendHomeActivity_ViewBinding(InformSendHomeActivity target) {
        // With only an activity given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformSendHomeActivity_ViewBinding(final InformSendHomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted string names the field in that message.
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.llShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'llShade'", LinearLayout.class);
        target.ivCommon = Utils.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
        target.ivApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'ivApply'", ImageView.class);
        target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'", ImageView.class);
        target.tvInform = Utils.findRequiredViewAsType(source, R.id.tv_inform, "field 'tvInform'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // rl_top and rl_bottom both route to cancleShade, so a tap on either side of the panel
        // closes it.
        rlTop = Utils.findRequiredView(source, R.id.rl_top, "method 'cancleShade'");
        // The debouncing listener drops a click that follows another too quickly, which keeps a
        // double tap from firing a handler twice.
        rlTop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancleShade();
            }
        });
        rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "method 'cancleShade'");
        rlBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancleShade();
            }
        });
        rlSelect = Utils.findRequiredView(source, R.id.rl_select, "method 'openShade'");
        rlSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShade();
            }
        });
        rlCommon = Utils.findRequiredView(source, R.id.rl_common, "method 'clickCommon'");
        rlCommon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCommon();
            }
        });
        rlApply = Utils.findRequiredView(source, R.id.rl_apply, "method 'clickApply'");
        rlApply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickApply();
            }
        });
        rlReply = Utils.findRequiredView(source, R.id.rl_reply, "method 'clickReply'");
        rlReply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReply();
            }
        });
        // The right-hand title-bar text is the send button and leads to clickSend.
        ibRightTxt = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'clickSend'");
        ibRightTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSend();
            }
        });
        // The select icon opens the recipient screen through goSelect.
        ivSelect = Utils.findRequiredView(source, R.id.iv_select, "method 'goSelect'");
        ivSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSelect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InformSendHomeActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call fails at the check above rather
        // than partway through.
        this.target = null;

        target.tagFlowLayout = null;
        target.llShade = null;
        target.ivCommon = null;
        target.ivApply = null;
        target.ivReply = null;
        target.tvInform = null;
        target.etTitle = null;
        target.etContent = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        rlTop.setOnClickListener(null);
        rlTop = null;
        rlBottom.setOnClickListener(null);
        rlBottom = null;
        rlSelect.setOnClickListener(null);
        rlSelect = null;
        rlCommon.setOnClickListener(null);
        rlCommon = null;
        rlApply.setOnClickListener(null);
        rlApply = null;
        rlReply.setOnClickListener(null);
        rlReply = null;
        ibRightTxt.setOnClickListener(null);
        ibRightTxt = null;
        ivSelect.setOnClickListener(null);
        ivSelect = null;
    }
}
