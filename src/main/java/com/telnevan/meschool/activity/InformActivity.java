/*
 * Notice home screen: a tab strip over a pager of InformFragment pages. A role-permission check
 * for SEND_INFORM decides the layout. Holders get three tabs (unread, read, my notices) and a
 * visible send button that opens InformSendHomeActivity. Everyone else gets the first two tabs and
 * a hidden button. initUI builds the fragments once, giving each its tab index and title, and
 * keeps every page alive offscreen.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.InformFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */

@Route(path = "/inform/home")
public class InformActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles for users without send permission: unread and read.
     */
    private String[] mTitlesParent = {"未读", "已读"};
    /**
     * The first two entries match the two-tab array, so fragment indexes 0 and 1 mean the same
     * pages for both audiences and index 2 exists only here.
     */
    private String[] mTitlesTeacher = {"未读", "已读", "我的通知"};
    List<BaseLazyFragment> fragmentList = new ArrayList<>();
    /**
     * Set from the SEND_INFORM permission, not from any role name; it picks both the tab set and
     * whether the send button shows.
     */
    private boolean isTeacher;

    @OnClick(R.id.ib_rightbtn)
    void sendIcon() {
        readyGo(InformSendHomeActivity.class);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before initUI, which reads isTeacher to choose the tab titles.
        isTeacher = RolePermissionManager.getInstance(mContext).checkHaveRolePermissionByPermissionId(RolePermissionManager.Permissions.SEND_INFORM);
        setTitle("通知");
        if (isTeacher) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(R.mipmap.send_message_icon);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        initUI();
    }

    private void initUI() {
        if (isTeacher) {
            for (int i = 0; i < mTitlesTeacher.length; i++) {
                // Each fragment gets its position as index, for example index 2 with the title "my
                // notices".
                fragmentList.add(InformFragment.getInstance(i, mTitlesTeacher[i]));
            }
        } else {
            for (int i = 0; i < mTitlesParent.length; i++) {
                fragmentList.add(InformFragment.getInstance(i, mTitlesParent[i]));
            }
        }

        tabLayout.setOnTabSelectListener(this);
        // The limit equals the page count, 3 or 2, so the pager never destroys a page when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter adpater = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpater);
        // Comes after setAdapter, because the tab layout builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform;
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
    protected boolean isBindEventBusHere() {
        return false;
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
