/*
 * Hosts an activities screen with a switch between an activities pane and a seller pane, and a
 * search button. When the network is up, initViewsAndEvents posts a loading state and a request
 * for the category list; when it is down, it shows a network error whose click retries only once
 * the network is back. On success, getTitleList builds one ActivitiesFragment per category plus a
 * leading "全部" fragment with an empty id, and wires them into the ViewPager and SlidingTabLayout.
 * The selected tab title is drawn at size 16 and the others at 14, kept in step by both the tab
 * listener and the page listener. An empty category list hides the tabs and shows a single
 * fragment.
 */
package com.telnevan.actionorderform.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.adapter.VPFragmentAdapter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.fragment.ActivitiesFragment;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.qrapi.been.OrderSortEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商家切换
 */
@Route(path = "/activitiesNew/list")
public class ActivitiesOrSellerActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R2.id.ll_activities)
    LinearLayout llActivities;
    @BindView(R2.id.ll_seller)
    LinearLayout llSeller;
    @BindView(R2.id.view_activities)
    View viewActivities;
    @BindView(R2.id.view_seller)
    View viewSeller;
    @BindView(R2.id.bg_linear_layout)
    LinearLayout bgLinearLayout;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.rl_activities)
    RelativeLayout rlActivities;
    @BindView(R2.id.rl_seller)
    RelativeLayout rlSeller;
    /**
     * This list backs the ViewPager adapter, and its size bounds every title-resize loop below.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<>();


    @OnClick(R2.id.back_btn)
    void toFinish() {
        finish();
    }

    @OnClick(R2.id.ll_activities)
    void clickActivities() {
        // Type 1 selects the activities pane.
        setState(1);
    }

    @OnClick(R2.id.ll_seller)
    void clickSeller() {
        // Type 2 selects the seller pane.
        setState(2);
    }

    @OnClick(R2.id.iv_btn)
    void clickSearch() {
        readyGo(ActivitiesSearchActivity.class);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_or_seller;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class is given bgLinearLayout as its loading target view; it is the same layout
        // used to post the first request.
        return bgLinearLayout;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // rightBtn comes from the base class; here it gets the search icon and is made visible.
        rightBtn.setImageResource(R.mipmap.now_search_icon);
        rightBtn.setVisibility(View.VISIBLE);
        tabLayout.setOnTabSelectListener(this);
        setTitle("活动");
        if (NetUtils.isNetworkConnected(mContext)) {
            // If bgLinearLayout were null, no request would start and no loading state would show.
            if (bgLinearLayout != null)
                bgLinearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTitleList();
                    }
                }, 0);
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        // The retry path calls getTitleList without showLoading, and does nothing
                        // if the network is still down.
                        getTitleList();
                    }
                }
            });
        }
    }

    /**
     * 获取标题列表
     */
    private void getTitleList() {
        // The request is tied to this activity through bindToLife(); both callbacks first end the
        // loading state.
        ActivityPresenter.getOrderSort(bindToLife(), new NewAPIObserver<OrderSortEntity>() {
            @Override
            public void onSuccess(String errorCode, String message, OrderSortEntity orderSortEntity) {
                hideLoading();
                List<OrderSortEntity.ListBean> titleList = orderSortEntity.getList();
                // A null or empty list takes the else branch: no tabs, and one fragment with an
                // empty id and name.
                if (titleList != null && titleList.size() > 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                    // The leading fragment has an empty id and the name "全部"; each category
                    // fragment gets its numeric id as a string. For example, 3 categories give 4
                    // fragments.
                    fragmentList.add(ActivitiesFragment.getInstance("", "全部"));
                    for (int i = 0; i < titleList.size(); i++) {
                        fragmentList.add(ActivitiesFragment.getInstance(titleList.get(i).getId() + "", titleList.get(i).getName()));
                    }
                    // The offscreen limit equals the page count, so all fragments stay alive while
                    // swiping; with 4 fragments the limit is 4.
                    viewPager.setOffscreenPageLimit(fragmentList.size());
                    VPFragmentAdapter vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(vpFragmentAdapter);
                    tabLayout.setViewPager(viewPager);
                    // The pager opens on page 0, so the first title starts at the selected size
                    // before any listener fires.
                    tabLayout.getTitleView(0).setTextSize(16);
                    for (int i = 0; i < fragmentList.size(); i++) {
                        setTextPaint(tabLayout.getTitleView(i));
                    }
                    // Swipes resize the titles through this listener, while tab taps go through
                    // onTabSelect; both apply the same 16/14 rule.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            for (int i = 0; i < fragmentList.size(); i++) {
                                if (i == position) {
                                    tabLayout.getTitleView(i).setTextSize(16);
                                } else {
                                    tabLayout.getTitleView(i).setTextSize(14);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                } else {
                    tabLayout.setVisibility(View.GONE);
                    fragmentList.add(ActivitiesFragment.getInstance("", ""));
                    viewPager.setOffscreenPageLimit(fragmentList.size());
                    VPFragmentAdapter vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(vpFragmentAdapter);
                }
            }

            @Override
            public void onError(String ErrorCode, String msg) {
                hideLoading();
                // The server message is shown as an error toast, and no fragments are added.
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void setState(int type) {
        // Any type other than 1 or 2 leaves the views unchanged. Each case shows one indicator and
        // one pane and hides the other pair.
        switch (type) {
            case 1:
                viewActivities.setVisibility(View.VISIBLE);
                viewSeller.setVisibility(View.GONE);
                rlActivities.setVisibility(View.VISIBLE);
                rlSeller.setVisibility(View.GONE);
                break;
            case 2:
                viewActivities.setVisibility(View.GONE);
                viewSeller.setVisibility(View.VISIBLE);
                rlActivities.setVisibility(View.GONE);
                rlSeller.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Uses the same 16/14 sizing as the page listener, so the selected title at the tapped
        // index is enlarged.
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i == position) {
                    tabLayout.getTitleView(i).setTextSize(16);
                } else {
                    tabLayout.getTitleView(i).setTextSize(14);
                }
            }
        }

    }

    @Override
    public void onTabReselect(int position) {

    }
}
