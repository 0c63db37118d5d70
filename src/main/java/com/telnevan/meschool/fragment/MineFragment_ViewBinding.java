/*
 * Links MineFragment's view fields to views under source and attaches debounced click handlers
 * that call the fragment's methods. Five views get both a field and a handler, three get only a
 * field, and iv_edit_personinfo and tv_score_title get only a handler. Each view with a handler is
 * also kept in one of the seven view fields so that unbind can detach the listeners. unbind clears
 * every reference and works only once.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These fields keep every view that has a listener, including the two that have no fragment
     * field, for unbind.
     */
    private View view7f0902a6;
    private View view7f090715;
    private View view7f090764;
    private View view7f090719;
    private View view7f0900ac;
    private View view7f09029c;
    private View view7f090756;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The view is found first and cast second, so the error message can name both the field
        // and the method bound to this id.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onIconClick'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIconClick();
            }
        });
        // Two views share each handler: tv_nickname and iv_edit_personinfo both call
        // onEditPersonInfoBtnClick, and tv_num and tv_score_title both call onScoreBtnClick.
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'ivNickname' and method 'onEditPersonInfoBtnClick'");
        target.ivNickname = Utils.castView(view, R.id.tv_nickname, "field 'ivNickname'", TextView.class);
        view7f090715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditPersonInfoBtnClick();
            }
        });
        // Views without a click handler are found and type-checked in one call, and no view
        // reference is kept.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvFunctions = Utils.findRequiredViewAsType(source, R.id.rv_functions, "field 'rvFunctions'", RecyclerView.class);
        target.rvExtra = Utils.findRequiredViewAsType(source, R.id.rv_extra, "field 'rvExtra'", RecyclerView.class);
        target.rvSales = Utils.findRequiredViewAsType(source, R.id.rv_sales, "field 'rvSales'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'clickSign'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view7f090764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSign();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onScoreBtnClick'");
        target.tvNum = Utils.castView(view, R.id.tv_num, "field 'tvNum'", TextView.class);
        view7f090719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScoreBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_change_identity, "field 'btChangeIdentity' and method 'onChangeIdentityBtnClick'");
        target.btChangeIdentity = Utils.castView(view, R.id.bt_change_identity, "field 'btChangeIdentity'", TextView.class);
        view7f0900ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeIdentityBtnClick();
            }
        });
        // Only a handler is attached here, so the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_edit_personinfo, "method 'onEditPersonInfoBtnClick'");
        view7f09029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditPersonInfoBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_score_title, "method 'onScoreBtnClick'");
        view7f090756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScoreBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing makes a second unbind throw and not run twice.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.ivNickname = null;
        target.refreshLayout = null;
        target.rvFunctions = null;
        target.rvExtra = null;
        target.rvSales = null;
        target.tvSign = null;
        target.tvNum = null;
        target.btChangeIdentity = null;

        // The listeners are removed so that these views stop calling into the fragment once it is
        // unbound.
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f090715.setOnClickListener(null);
        view7f090715 = null;
        view7f090764.setOnClickListener(null);
        view7f090764 = null;
        view7f090719.setOnClickListener(null);
        view7f090719 = null;
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;
        view7f09029c.setOnClickListener(null);
        view7f09029c = null;
        view7f090756.setOnClickListener(null);
        view7f090756 = null;
    }
}
