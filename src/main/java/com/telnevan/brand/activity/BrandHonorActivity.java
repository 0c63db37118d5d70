/*
 * Shows one honor item, passed in as a Parcelable under "schoolHonorEntity": its name, its
 * introduction text and its picture. No request is made; everything displayed comes from the
 * bundle. If that entry is missing, the three views keep their layout defaults under the fixed
 * title.
 */
package com.telnevan.brand.activity;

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
import com.telnevan.brand.R;
import com.telnevan.qrapi.been.SchoolHonorEntity;

public class BrandHonorActivity extends BaseActivity {
    /**
     * Honor item from the launching bundle; it is null when no bundle or no such key was given,
     * and initViewsAndEvents then skips filling the views.
     */
    private SchoolHonorEntity.ListBean honorEntity;
    @BindView(R.id.icon)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            honorEntity = extras.getParcelable("schoolHonorEntity");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_honor;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("荣誉详情");
        if (honorEntity != null) {
            tvInfo.setText(honorEntity.getIntroduce());
            tvTitle.setText(honorEntity.getName());
            // The picture URL goes through the same GlideUtils.loadBanner call, with the same last
            // argument, that BrandDetailActivity uses for its banner images.
            GlideUtils.loadBanner(getApplicationContext(), honorEntity.getPic(), imageView, 7);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
