/*
 * Shows a screen with three switchable sections: order, course and check. Each section is a
 * CommonTabLayout strip above a ViewPager of fragments. Three header text buttons call
 * refreshTitle, which highlights the pressed button and leaves only that section's container
 * visible. The order and course sections share one five-tab title list, and the check section has
 * its own three tabs. Each strip and its pager are kept in step by two listeners that enlarge the
 * selected title to 16 and shrink the rest to 14. Back navigation opens the "/home/index" route
 * and finishes.
 */
package com.telnevan.teachercourse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.adapter.OrderListViewPagerAdapter;
import com.telnevan.teachercourse.entity.TabEntity;
import com.telnevan.teachercourse.fragment.CheckFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListAllFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoEvaluateFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoPayFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoUseFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListRefundFragment;
import com.telnevan.teachercourse.fragment.OrderFragment;
import com.telnevan.teachercourse.fragment.OrderListAllFragment;
import com.telnevan.teachercourse.fragment.OrderListNoEvaluateFragment;
import com.telnevan.teachercourse.fragment.OrderListNoPayFragment;
import com.telnevan.teachercourse.fragment.OrderListNoUseFragment;
import com.telnevan.teachercourse.fragment.OrderListRefundFragment;

import java.util.ArrayList;
import java.util.List;

//页面路由地址
@Route(path = "/teacherCourse/orderList")
public class TeacherCourseListActivity extends BaseActivity {


    /**
     * Containers of the three sections; refreshTitle keeps exactly one of them VISIBLE and the
     * other two GONE.
     */
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    /**
     * Each strip/pager pair is matched by index: tab i of the strip shows page i of the pager
     * below it.
     */
    @BindView(R.id.ctl_order)
    CommonTabLayout stlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @BindView(R.id.ctl_course)
    CommonTabLayout stlCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;

    @BindView(R.id.ctl_check)
    CommonTabLayout stlCheck;
    @BindView(R.id.vp_check)
    ViewPager vpCheck;

    /**
     * Header buttons that switch sections; the active one gets the course_shape_lanse background
     * with white text, the others course_shape_white with blue text.
     */
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    /**
     * Closes only this screen, without the home-route navigation that the back key and leftBtn
     * perform.
     */
    @OnClick(R.id.ib_btn)
    void toFinish() {
        finish();
    }

    @OnClick(R.id.tv_order)
    void tvOrder() {
        refreshTitle(1);
    }

    @OnClick(R.id.tv_course)
    void tvCourse() {
        refreshTitle(2);
    }

    @OnClick(R.id.tv_check)
    void tvCheck() {
        refreshTitle(3);
    }

    /**
     * Maps 1, 2 and 3 to the order, course and check sections. For example, type 2 highlights
     * tvCourse, makes llCourse VISIBLE and hides llOrder and llCheck. Any other value matches no
     * case, so styles and visibility stay as they were.
     */
    private void refreshTitle(int type) {
        switch (type) {
            case 1:
                tvOrder.setBackgroundResource(R.drawable.course_shape_lanse);
                tvOrder.setTextColor(Color.WHITE);
                tvCourse.setBackgroundResource(R.drawable.course_shape_white);
                // Blue text colour for unselected header buttons; the selected one uses white.
                tvCourse.setTextColor(Color.parseColor("#4990E2"));
                tvCheck.setBackgroundResource(R.drawable.course_shape_white);
                tvCheck.setTextColor(Color.parseColor("#4990E2"));

                llCourse.setVisibility(View.GONE);
                llCheck.setVisibility(View.GONE);
                llOrder.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvCourse.setBackgroundResource(R.drawable.course_shape_lanse);
                tvCourse.setTextColor(Color.WHITE);
                tvOrder.setBackgroundResource(R.drawable.course_shape_white);
                tvOrder.setTextColor(Color.parseColor("#4990E2"));
                tvCheck.setBackgroundResource(R.drawable.course_shape_white);
                tvCheck.setTextColor(Color.parseColor("#4990E2"));

                llCourse.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.GONE);
                llCheck.setVisibility(View.GONE);
                break;
            case 3:
                tvCheck.setBackgroundResource(R.drawable.course_shape_lanse);
                tvCheck.setTextColor(Color.WHITE);
                tvOrder.setBackgroundResource(R.drawable.course_shape_white);
                tvOrder.setTextColor(Color.parseColor("#4990E2"));
                tvCourse.setBackgroundResource(R.drawable.course_shape_white);
                tvCourse.setTextColor(Color.parseColor("#4990E2"));

                llCourse.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);
                llCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Section shown on start; defaults to the order section, may be replaced by the "type" extra
     * and is applied by refreshTitle at the end of initViewsAndEvents.
     */
    private int type = 1;

    /**
     * Pages of each pager, in tab order; the sizes of these lists also bound the loops that resize
     * tab titles.
     */
    private List<BaseFragment> fragmentListOrder = new ArrayList<>();
    private List<BaseFragment> fragmentListCourse = new ArrayList<>();
    private List<BaseFragment> fragmentListCheck = new ArrayList<>();

    private OrderListViewPagerAdapter pagerAdapterOrder;
    private OrderListViewPagerAdapter pagerAdapterCourse;
    private OrderListViewPagerAdapter pagerAdapterCheck;

    /**
     * titles is given to both stlOrder and stlCourse, and titlesCheck only to stlCheck. Both are
     * created as ArrayList, which makes the casts in setTabData valid.
     */
    private List<CustomTabEntity> titles = new ArrayList<>();
    private List<CustomTabEntity> titlesCheck = new ArrayList<>();

    private OrderListAllFragment orderListAllFragment;
    private OrderListNoPayFragment orderListNoPayFragment;
    private OrderListNoUseFragment orderListNoUseFragment;
    private OrderListNoEvaluateFragment orderListNoEvaluateFragment;
    private OrderListRefundFragment orderListRefundFragment;

    /**
     * The five course-section pages, created in initViewsAndEvents and added to fragmentListCourse
     * in tab order.
     */
    private CourseOrderListAllFragment courseOrderListAllFragment;
    private CourseOrderListNoPayFragment courseOrderListNoPayFragment;
    private CourseOrderListNoUseFragment courseOrderListNoUseFragment;
    private CourseOrderListNoEvaluateFragment courseOrderListNoEvaluateFragment;
    private CourseOrderListRefundFragment courseOrderListRefundFragment;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_course_list;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when "type" is absent. refreshTitle(0) matches no case, so the
        // header style and section visibility then stay as the layout defines them.
        if (extras != null) {
            type = extras.getInt("type");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("课程订单");
        // needCommonToolbar asks for the shared toolbar, but it is hidden here, so the header
        // buttons serve as this screen's navigation.
        mToolbar.setVisibility(View.GONE);

        // Five tabs: All, Pending payment, To use, To review, Refund. Indexes 0–4 must line up
        // with the pages built below for both the order and course pagers.
        titles.add(new TabEntity("全部", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("待付款", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("待使用", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("待评价", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("退款", R.mipmap.ic_add, R.mipmap.ic_add));
        stlOrder.setTabData((ArrayList<CustomTabEntity>) titles);
        stlCourse.setTabData((ArrayList<CustomTabEntity>) titles);

        // Builds the check section, its tabs, pages and listeners, before the order and course
        // pagers are set up.
        initCheck();

        for (int i = 0; i < titles.size(); i++) {
            // Each order page receives its tab index and title, so page i knows which tab it
            // belongs to.
            fragmentListOrder.add(OrderFragment.getInstance(i, titles.get(i).getTabTitle()));
        }
        pagerAdapterOrder = new OrderListViewPagerAdapter(getSupportFragmentManager(), fragmentListOrder);
        vpOrder.setAdapter(pagerAdapterOrder);
        // A limit equal to the page count keeps all five pages alive in memory, so switching tabs
        // does not recreate them.
        vpOrder.setOffscreenPageLimit(fragmentListOrder.size());

        // Tab 0 is current at start, so its title begins at 16, the same size the listeners give a
        // selected tab.
        stlOrder.getTitleView(0).setTextSize(16);
        for (int i = 0; i < fragmentListOrder.size(); i++) {
            setTextPaint(stlOrder.getTitleView(i));
        }


        //课程订单

        courseOrderListAllFragment = new CourseOrderListAllFragment();
        courseOrderListNoPayFragment = new CourseOrderListNoPayFragment();
        courseOrderListNoUseFragment = new CourseOrderListNoUseFragment();
        courseOrderListNoEvaluateFragment = new CourseOrderListNoEvaluateFragment();
        courseOrderListRefundFragment = new CourseOrderListRefundFragment();

        // The order of these adds fixes the page for each tab: 0 All, 1 Pending payment, 2 To use,
        // 3 To review, 4 Refund.
        fragmentListCourse.add(courseOrderListAllFragment);
        fragmentListCourse.add(courseOrderListNoPayFragment);
        fragmentListCourse.add(courseOrderListNoUseFragment);
        fragmentListCourse.add(courseOrderListNoEvaluateFragment);
        fragmentListCourse.add(courseOrderListRefundFragment);

        pagerAdapterCourse = new OrderListViewPagerAdapter(getSupportFragmentManager(), fragmentListCourse);

        vpCourse.setAdapter(pagerAdapterCourse);
        vpCourse.setOffscreenPageLimit(fragmentListCourse.size());
        stlCourse.getTitleView(0).setTextSize(16);

        for (int i = 0; i < fragmentListCourse.size(); i++) {
            setTextPaint(stlCourse.getTitleView(i));
        }


        // leftBtn may be null; when present it behaves like onBackPressed by opening the home
        // route, hiding the keyboard and finishing.
        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/home/index").navigation();
                    hideInputMethod();
                    finish();
                }
            });
        }
        // The section is chosen only after all three pagers exist. The tab listeners for the order
        // and course sections are attached last.
        refreshTitle(type);
        initListener();
    }

    /**
     * The check section has three tabs (All, Pending payment, To review) with one CheckFragment
     * per tab, each given its index and title.
     */
    private void initCheck() {
        titlesCheck.add(new TabEntity("全部", R.mipmap.ic_add, R.mipmap.ic_add));
        titlesCheck.add(new TabEntity("待付款", R.mipmap.ic_add, R.mipmap.ic_add));
        titlesCheck.add(new TabEntity("待评价", R.mipmap.ic_add, R.mipmap.ic_add));
        stlCheck.setTabData((ArrayList<CustomTabEntity>) titlesCheck);

        for (int i = 0; i < titlesCheck.size(); i++) {
            fragmentListCheck.add(CheckFragment.getInstance(i, titlesCheck.get(i).getTabTitle()));
        }
        pagerAdapterCheck = new OrderListViewPagerAdapter(getSupportFragmentManager(), fragmentListCheck);
        vpCheck.setAdapter(pagerAdapterCheck);
        vpCheck.setOffscreenPageLimit(fragmentListCheck.size());
        stlCheck.getTitleView(0).setTextSize(16);

        for (int i = 0; i < fragmentListCheck.size(); i++) {
            setTextPaint(stlCheck.getTitleView(i));
        }

        // Tapping a tab moves the pager to that page and sets title sizes, 16 for the tapped tab
        // and 14 for the others.
        stlCheck.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpCheck != null) {
                    vpCheck.setCurrentItem(position);
                    if (fragmentListCheck != null) {
                        for (int i = 0; i < fragmentListCheck.size(); i++) {
                            if (i == position) {
                                stlCheck.getTitleView(i).setTextSize(16);
                            } else {
                                stlCheck.getTitleView(i).setTextSize(14);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

        // Swiping the pager moves the strip's indicator. Together with the tab listener above,
        // this keeps strip and pager in step in both directions. setCurrentItem from a tap also
        // fires onPageSelected, which repeats the same resize.
        vpCheck.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlCheck.setCurrentTab(position);
                for (int i = 0; i < fragmentListCheck.size(); i++) {
                    if (i == position) {
                        stlCheck.getTitleView(i).setTextSize(16);
                    } else {
                        stlCheck.getTitleView(i).setTextSize(14);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Attaches the same two-way tab/pager sync used for the check section to the order and course
     * sections.
     */
    private void initListener() {

        stlOrder.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpOrder != null) {
                    vpOrder.setCurrentItem(position);
                    if (fragmentListOrder != null) {
                        for (int i = 0; i < fragmentListOrder.size(); i++) {
                            if (i == position) {
                                stlOrder.getTitleView(i).setTextSize(16);
                            } else {
                                stlOrder.getTitleView(i).setTextSize(14);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlOrder.setCurrentTab(position);
                for (int i = 0; i < fragmentListOrder.size(); i++) {
                    if (i == position) {
                        stlOrder.getTitleView(i).setTextSize(16);
                    } else {
                        stlOrder.getTitleView(i).setTextSize(14);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        stlCourse.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpCourse != null) {
                    vpCourse.setCurrentItem(position);
                    if (fragmentListCourse != null) {
                        for (int i = 0; i < fragmentListCourse.size(); i++) {
                            if (i == position) {
                                stlCourse.getTitleView(i).setTextSize(16);
                            } else {
                                stlCourse.getTitleView(i).setTextSize(14);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

        vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlCourse.setCurrentTab(position);
                // The loop bound comes from fragmentListOrder. Both lists hold five pages, so all
                // five course titles are resized.
                for (int i = 0; i < fragmentListOrder.size(); i++) {
                    if (i == position) {
                        stlCourse.getTitleView(i).setTextSize(16);
                    } else {
                        stlCourse.getTitleView(i).setTextSize(14);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // A null transition mode, together with toggleOverridePendingTransition returning false,
        // leaves screen transitions to the base class defaults.
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the home route is opened and the keyboard hidden,
        // matching the leftBtn click handler.
        super.onBackPressed();
        ARouter.getInstance().build("/home/index").navigation();
        hideInputMethod();
        finish();
    }
}
