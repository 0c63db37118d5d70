/*
 * Theme selection screen that gives its layout to the base activity. It stays off the event bus,
 * uses no custom transition animation and has no loading target view. Three views in the layout
 * are connected to the click handler methods below through the matching binding class.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;

/**
 * The router can open this screen by this path string instead of by class.
 */
@Route(path = "/function/theme_pick")
public class ThemePickActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_theme_select;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false keeps this screen from registering with the event bus.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // False means no override transition, so the null mode below goes with it.
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * The binding class looks up each id named in these annotations and attaches a listener that
     * calls the method.
     */
    @OnClick(R.id.iv_xiaochugao)
    void onXiaochugaoBtnClick() {

    }

    @OnClick(R.id.iv_kindergarten)
    void onKindergartenBtnClick() {

    }

    @OnClick(R.id.tv_icon)
    void onIgnoreBtnClick() {
    }


}
