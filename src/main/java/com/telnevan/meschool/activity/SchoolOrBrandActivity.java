/*
 * Shows the detail page for one school or organisation, identified by the find_school_id extra
 * that SchoolHomeActivity puts in its bundles. getBundleExtras stores the id, which is then passed
 * to the banner request and to the two tab fragments, a home page and an activity page. The
 * fragments sit in a ViewPager linked to a SlidingTabLayout. Page swipes and tab taps both apply
 * the same rule that enlarges the selected tab's title. Banner images come from FindService, and
 * when none are returned a fixed placeholder image is shown instead.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.SchoolOrBrandActionFragment;
import com.telnevan.meschool.fragment.SchoolOrBrandHomeFragment;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolBannerEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:校园风采详情
 */
@Route(path = "/school/detail")
public class SchoolOrBrandActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the tab pages in tab order. Its size also sets the offscreen limit and bounds the
     * title-size loops.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<>();

    private String schoolId;
    //"1" 为校园，其他为机构
    private String tag = "1";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_or_brand;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, schoolId stays null, and that null is what the fragments and the banner
        // request receive.
        if (extras != null) {
            schoolId = extras.getString("find_school_id");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Tab taps arrive through onTabSelect, while page swipes are handled by the page listener
        // added in initUI.
        tabLayout.setOnTabSelectListener(this);
        initUI();
        getBannerList();
    }

    private void initUI() {
        String[] mTitles;
        if (tag.equals("1")) {
            mTitles = new String[]{"校园主页", "校园动态"};
            setTitle("校园详情");

        } else {
            mTitles = new String[]{"机构主页", "机构动态"};
            setTitle("机构详情");
        }
        // Both fragments get the same tag and id, and each takes the label of its own tab as its
        // title.
        fragmentList.add(SchoolOrBrandHomeFragment.getInstance(tag, mTitles[0], schoolId));
        fragmentList.add(SchoolOrBrandActionFragment.getInstance(tag, mTitles[1], schoolId));
        // With a limit equal to the page count (2), both pages stay created while switching, so
        // neither is rebuilt on each switch.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        //默认选中第一个标签，字体放大
        tabLayout.getTitleView(0).setTextSize(16);
        for (int i = 0; i < fragmentList.size(); i++) {
            setTextPaint(tabLayout.getTitleView(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (i == position) {
                        // For example, swiping to page 1 sets tab 1 to 16 and tab 0 to 14.
                        // onTabSelect repeats the same loop for taps.
                        tabLayout.getTitleView(i).setTextSize(16);
                    } else {
                        tabLayout.getTitleView(i).setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void getBannerList() {
        FindService.getSchoolBanner(bindToLife(), schoolId, new NewAPIObserver<SchoolBannerEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolBannerEntity data) {
                // ivBanner is the fallback image: it is visible when the list is null or empty and
                // hidden otherwise. An empty list is still passed to setBanner; only null skips
                // it.
                List<String> bannerList = data.getBannerList();
                ivBanner.setVisibility(bannerList == null || bannerList.size() == 0 ? View.VISIBLE : View.GONE);
                if (bannerList != null) {
                    setBanner(bannerList);
                }

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    private void setBanner(List<String> bannerList) {
        // The adapter loads each URL string into its item view through GlideUtils. setData then
        // supplies the URLs, with null passed for the tip texts.
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.loadBanner(getApplicationContext(), model, itemView, 7);
            }
        });
        banner.setData(bannerList, null);
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            }
        });
    }

    /**
     * Applies the same size rule as onPageSelected: 16 for the selected tab and 14 for the others.
     */
    @Override
    public void onTabSelect(int position) {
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

    /**
     * These base-class hooks are left inactive: no event-bus binding, no custom transition, and
     * empty network and event callbacks.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
