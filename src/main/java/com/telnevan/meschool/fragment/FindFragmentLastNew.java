/*
 * Hosts three tabbed child pages for news, orders and courses in a ViewPager linked to a
 * SlidingTabLayout. initViewsAndEvents logs the status bar height and then builds the pages, so
 * index i always gets title i from mTitles.
 */
package com.telnevan.meschool.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TLog;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsActivity;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.qrapi.HeadInfoManager;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentLastNew extends BaseFragment implements OnTabSelectListener {

    private static final int RC_CAMERA_PERM = 123;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;


    /**
     * Tab titles; their order must match the page order built in initUi, since each page gets the
     * title at its own index.
     */
    private String[] mTitles = {"资讯", "活动", "课程"};
    List<BaseLazyFragment> fragmentList = new ArrayList<>();
    //location
    private LocationClient mLocationClient;
    private HeadInfoManager.HeadInfo locationHeadInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_last_new;
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // No loading view area is provided for this fragment.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        TLog.i("statusBarHeight", BarUtils.getStatusBarHeight() + "-----------find--");
        initUi();
    }

    private void initUi() {
        fragmentList.add(FindNewsFragment.getInstance(0, mTitles[0]));
        fragmentList.add(FindOrderFragment.getInstance(1, mTitles[1]));
        fragmentList.add(FindCourseFragment.getInstance(2, mTitles[2]));
        tabLayout.setOnTabSelectListener(this);
        // The offscreen limit equals the page count, so all three pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(vpFragmentAdapter);
        tabLayout.setViewPager(viewPager);
        // Runs after setViewPager so the loop reads the title views of the tabs just linked to the
        // pager.
        for (int i = 0; i < fragmentList.size(); i++) {
            setTextPaint(tabLayout.getTitleView(i));
        }
    }

    /**
     * Opens NewsActivity directly, with no permission check.
     */
    public void toNews(){
        readyGo(NewsActivity.class);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
