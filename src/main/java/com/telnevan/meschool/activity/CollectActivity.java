/*
 * Builds a two-tab "my collection" screen: one CollectFragment per entry in mTitles, paged in a
 * ViewPager and mirrored by a SlidingTabLayout. The selected tab's title is set to size 16 and the
 * others to 14. Both tab taps (onTabSelect) and page swipes (onPageSelected) apply this sizing. A
 * text button in the title bar toggles a menu mode on every fragment and flips its own label.
 * fragmentList is filled once and indexed in step with the tabs, so title view i belongs to
 * fragment i.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.CollectFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/function/mycollect")
public class CollectActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The array's length fixes how many fragments, pages and tab titles exist.
     */
    private String[] mTitles={"资讯","课程"};
    List<BaseLazyFragment>fragmentList=new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_collect;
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
        // initUi runs before the list is filled, but its click handler reads fragmentList only
        // when clicked, and by then the fragments exist.
        initUi();
        for (int i = 0; i < mTitles.length; i++) {
            fragmentList.add(CollectFragment.getInstance(i,mTitles[i]));
        }
        tabLayout.setOnTabSelectListener(this);
        // A limit equal to the page count (2 here) keeps every page's fragment alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The tab layout builds its titles from the pager's adapter, so the adapter is set first.
        // The getTitleView calls below need these titles to exist.
        tabLayout.setViewPager(viewPager);
        // Tab 0 starts enlarged to match the pager's first page. The loop then applies
        // setTextPaint to each title.
        tabLayout.getTitleView(0).setTextSize(16);
        for (int i = 0; i <fragmentList.size() ; i++) {
            setTextPaint(tabLayout.getTitleView(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This uses the same sizing rule as onTabSelect, so a swipe and a tap leave the
                // titles looking the same.
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (i==position) {
                        tabLayout.getTitleView(i).setTextSize(16);
                    } else {
                        tabLayout.getTitleView(i).setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onTabSelect(int position) {
        if (fragmentList!=null) {
            for (int i = 0; i <fragmentList.size() ; i++) {
                if (i==position) {
                    tabLayout.getTitleView(i).setTextSize(16);
                } else {
                    tabLayout.getTitleView(i).setTextSize(14);
                }
            }
        }
    }

    //初始化标题那栏的
    private void initUi(){
        setTitle("我的收藏");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("管理");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text works as the mode flag: the manage label turns menu mode
                // on for every fragment and changes to the cancel label, and any other text turns
                // it off and restores the manage label. The cast holds because fragmentList only
                // ever receives CollectFragment instances.
                String content = rightText.getText().toString().trim();
                if (content.equals("管理")) {
                    rightText.setText("取消");
                    for (int i = 0; i < fragmentList.size(); i++) {
                       ((CollectFragment)fragmentList.get(i)).setMenu(true);
                    }
                }else {
                    rightText.setText("管理");
                    for (int i = 0; i < fragmentList.size(); i++) {
                        ((CollectFragment)fragmentList.get(i)).setMenu(false);
                    }
                }
            }
        });
    }

    @Override
    public void onTabReselect(int position) {

    }
}
