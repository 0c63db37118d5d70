/*
 * Shows a fixed screen from activity_no_location with the toolbar hidden, and closes when the
 * ll_left view is tapped. It reads no extras, turns off event-bus delivery and does nothing when
 * the network state changes.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;

public class NoLocationActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so no view is offered as the loading target.
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_no_location;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_left)
    void click(){
        // Closing is the only action on this screen.
        finish();
    }
    @Override
    protected boolean isBindEventBusHere() {
        // Event bus turned off, matching the empty onEventComming below.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
