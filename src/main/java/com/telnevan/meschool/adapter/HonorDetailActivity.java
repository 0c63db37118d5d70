/*
 * Shows one school honor in detail: its picture, name and introduction. The honor arrives as a
 * Parcelable under the key "honorBean" in the launch extras and is stored by getBundleExtras.
 * initViewsAndEvents then reads it, so it depends on getBundleExtras having run first. The other
 * overrides turn off event-bus binding and transition overrides and leave the network callbacks
 * empty.
 */
package com.telnevan.meschool.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.SchoolHonorEntity;

public class HonorDetailActivity extends BaseActivity {

    /**
     * These three fields are filled by HonorDetailActivity_ViewBinding from the matching layout
     * ids.
     */
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private SchoolHonorEntity.ListBean honorBean;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_honor_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, honorBean stays null, and initViewsAndEvents dereferences it when it
        // reads the picture.
        if (extras != null) {
            honorBean = extras.getParcelable("honorBean");

        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("荣誉详情");
        GlideUtils.loadBanner(getApplicationContext(), honorBean.getPic(), icon);
        tvTitle.setText(honorBean.getName());
        tvContent.setText(honorBean.getIntroduce());
    }

    /**
     * Returning null here and from getOverridePendingTransitionMode gives the base class no
     * loading target view and no transition mode.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
