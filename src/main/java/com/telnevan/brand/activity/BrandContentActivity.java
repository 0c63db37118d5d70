/*
 * Displays a block of text passed in by the launching screen, such as the institution introduction
 * from BrandDetailActivity, in one TextView under a fixed title. getBundleExtras stores the
 * bundle's "content" string, and initViewsAndEvents copies that field into the view, so the view
 * shows whatever the field holds when initialization runs.
 */
package com.telnevan.brand.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.brand.R;

public class BrandContentActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Text to display; stays null until the bundle supplies it.
     */
    private  String content;

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if(extras != null){
            // A null bundle or a missing key leaves content null, and TextView.setText treats null
            // as empty text.
            content = extras.getString("content");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_content;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("机构简介");
        tvContent.setText(content);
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
