/*
 * Shows four full-screen images in a BGABanner under a transparent status bar, and tapping the
 * last image leaves this screen. initViewsAndEvents registers the tap handler through setListener
 * and then sets the images. The exit goes to the login route when APIManager has no token and to
 * MainActivity otherwise.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.APIManager;

public class GuideActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @BindView(R.id.banner_guide_background)
    BGABanner banner;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void initViewsAndEvents() {
        setListener();
        // This order fixes positions 0 to 3, and the click handler's position 3 check depends on
        // there being exactly four images here.
        banner.setData(
                R.mipmap.bg_guide1,
                R.mipmap.bg_guide2,
                R.mipmap.bg_guide3,
                R.mipmap.bg_guide4
        );
    }


    @Override
    protected boolean isBindEventBusHere() {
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

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    private void setListener() {
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // the last guide page leads to login or the main screen
                if (position == 3) {
                    // TextUtils.isEmpty treats a null token and an empty one alike.
                    if (TextUtils.isEmpty(APIManager.getToken())) {
                        ARouter.getInstance().build("/login/index").navigation();
                        // ARouter navigation only starts the login screen; finish removes this
                        // screen so Back does not return to it.
                        finish();
                    } else {

                        readyGoThenKill(MainActivity.class);
                    }
                }
            }
        });
    }
}
