/*
 * Shows an institution's detail page, keyed by the id read from the "brand_id" extra: a banner of
 * images, an expandable introduction and a set of tabbed fragment pages. initViewsAndEvents starts
 * two independent requests, getBannerList for the banner and initFragment for the detail record.
 * Only the detail request drives the loading and error views. When the detail arrives,
 * creatFragment builds one tab for each section whose count is non-zero plus a final about tab,
 * binds them to the ViewPager and tab strip, and installs listeners that enlarge the selected tab
 * title. The error view's retry reruns both requests.
 */
package com.telnevan.brand.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.brand.R;
import com.telnevan.brand.adapter.VPFragmentAdapter;
import com.telnevan.brand.fragment.BrandActivityFragment;
import com.telnevan.brand.fragment.BrandCourseFragment;
import com.telnevan.brand.fragment.BrandHonorFragment;
import com.telnevan.brand.fragment.BrandTeacherFragment;
import com.telnevan.brand.fragment.BrandTellFragment;
import com.telnevan.brand.present.BrandService;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.SchoolBannerEntity;
import com.telnevan.qrapi.been.SchoolDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe（描述）: 机构详情
 **/

@Route(path = "/brand/detail")
public class BrandDetailActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.banner_content)
    BGABanner banner;
    /**
     * Pages in tab order; only creatFragment fills this list, and the page and tab listeners read
     * it to resize titles.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tv_more)
    ExpandableTextView tvMore;
    /**
     * Institution id from the "brand_id" extra, sent with both requests and passed to the section
     * fragments; BrandListActivity supplies it as a string.
     */
    private String id;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            id = extras.getString("brand_id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("机构详情");
        setTextPaint(tvTitle);
        tabLayout.setOnTabSelectListener(this);
        // When offline at launch, the network-error view replaces loading; its click handler
        // retries only once a connection exists, and it does not show the loading view.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (linearLayout != null) {
                // Posting with zero delay defers the loading view and both requests until
                // initViewsAndEvents has returned, instead of running them inside it.
                linearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBannerList();
                        initFragment();
                    }
                }, 0);

            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBannerList();
                        initFragment();
                    }
                }
            });
        }

    }

    private void initFragment() {
        // Sends the id and the teacher flag from getIsTeacher; both outcomes hide the loading view
        // that was shown before the call.
        BrandService.getSchoolDetail(bindToLife(), id, getIsTeacher(), new NewAPIObserver<SchoolDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolDetailEntity schoolDetailEntity) {
                hideLoading();
                // A null record hides the loading view but builds no tabs and shows no error,
                // which leaves the page empty below the banner.
                if (schoolDetailEntity == null)
                    return;
                if (!TextUtils.isEmpty(schoolDetailEntity.getIntroduce())) {
                    tvMore.setContent(schoolDetailEntity.getIntroduce());
                }
                // Either click opens BrandContentActivity with the full introduction under
                // "content", the key that activity reads.
                tvMore.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                    @Override
                    public void onClick(StatusType statusType) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", schoolDetailEntity.getIntroduce());
                        readyGo(BrandContentActivity.class, bundle);
                    }
                }, false);
                creatFragment(schoolDetailEntity);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }

    /**
     * Sections appear in a fixed order: course, activity, teacher, honor, then the about page. The
     * about page is added unconditionally, so there is always at least one tab. For example,
     * counts of 0 courses, 0 activities, 3 teachers and 2 honors yield three tabs: teacher, honor,
     * about. The about fragment receives the whole detail record; the others receive only the id.
     */
    private void creatFragment(SchoolDetailEntity schoolDetailEntity) {
        if (schoolDetailEntity.getCourseCount() != 0) {
            fragmentList.add(BrandCourseFragment.getInstance("课程", id));
        }
        if (schoolDetailEntity.getActivityCount() != 0) {
            fragmentList.add(BrandActivityFragment.getInstance("活动", id));
        }
        if (schoolDetailEntity.getTeacherCount() != 0) {
            fragmentList.add(BrandTeacherFragment.getInstance("师资", id));
        }
        if (schoolDetailEntity.getHonorCount() != 0) {
            fragmentList.add(BrandHonorFragment.getInstance("荣誉", id));
        }
        //关于必须要存在
        fragmentList.add(BrandTellFragment.getInstance("关于", schoolDetailEntity));
        // Keeping as many offscreen pages as there are fragments keeps every page alive once
        // created, instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter fragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setViewPager(viewPager);
        // Index 0 always exists because of the about tab. It starts at the selected size 16, and
        // the other titles keep their default size until a page or tab change resizes them.
        tabLayout.getTitleView(0).setTextSize(16);
        for (int i = 0; i < fragmentList.size(); i++) {
            setTextPaint(tabLayout.getTitleView(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    private void getBannerList() {
        // Banner failures are ignored: onError is empty, so a failed banner call never shows the
        // error page. A null entity or a null list leaves the banner without data.
        BrandService.getSchoolBanner(bindToLife(), id, new NewAPIObserver<SchoolBannerEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolBannerEntity schoolBannerEntity) {
                if (schoolBannerEntity == null)
                    return;
                List<String> picUrlList = schoolBannerEntity.getBannerList();
                if (picUrlList != null) {
                    setBanner(picUrlList);
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Each URL in the list becomes one banner page, loaded by GlideUtils.loadBanner into that
     * item's ImageView; item clicks go to an empty delegate and do nothing.
     */
    private void setBanner(List<String> picUrlList) {
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.loadBanner(getApplicationContext(), model, itemView, 7);
            }
        });
        banner.setData(picUrlList, null);
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            }
        });
    }

    /**
     * Adds to the base error display a retry handler that shows loading again and reruns both the
     * banner and the detail requests.
     */
    @Override
    public void showError(String text) {
        super.showError(text);
        toggleShowError(true, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getBannerList();
                initFragment();
            }
        });
    }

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
     * Teacher clients send "1" with the detail request; all other clients send an empty string.
     */
    private String getIsTeacher() {
        if (IdentityManager.isTeacherClient()) {
            return "1";
        }
        return "";
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
