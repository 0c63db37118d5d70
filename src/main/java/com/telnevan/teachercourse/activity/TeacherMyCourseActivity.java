/*
 * Shows the user's courses as three swipeable pages, each a FragmentCourse built with a different
 * "type" argument, under a tab strip that stays in step with the pager. Launch extras choose the
 * opening page: flag 1 opens the second tab, and a non-empty isMyChange opens the third. The
 * isMyChange check runs last, so it wins when both are present. Tab taps move the pager and page
 * changes move the tab, and both paths set the selected title to size 16 and the rest to 14.
 * Leaving by the toolbar back button or the system back key routes to "/home/index" and closes
 * this screen.
 */
package com.telnevan.teachercourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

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
import com.telnevan.teachercourse.adapter.ViewPagerAdapter;
import com.telnevan.teachercourse.entity.TabEntity;
import com.telnevan.teachercourse.fragment.FragmentCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */

@Route(path = "/teacher/myCourseList")
public class TeacherMyCourseActivity extends BaseActivity {

    @BindView(R.id.stl)
    CommonTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;

    private ViewPagerAdapter pagerAdapter;
    /**
     * Tab entries in display order. Entry i must line up with page i in fragmentList, because both
     * listeners index the two lists with the same position.
     */
    private List<CustomTabEntity> titles = new ArrayList<>();

    private List<BaseFragment> fragmentList = new ArrayList<>();

    private FragmentCourse coursePlayed, coursePurchased, courseCollected;

    /**
     * Launch value where 1 opens the second tab. Any other value leaves the first tab selected,
     * including the 0 left in place when no bundle arrives.
     */
    private int flag;
    /**
     * Only emptiness is tested, so any non-empty string opens the third tab.
     */
    private String isMyChange;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            flag = bundle.getInt("flag");
            isMyChange = bundle.getString("isMyChange");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activitty_my_course;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitle("我的课程");
        // The order of these three entries fixes the tab order and must match the order in which
        // fragments are added below.
        titles.add(new TabEntity("已播放", R.mipmap.icon_expand, R.mipmap.icon_expand));
        titles.add(new TabEntity("已购买", R.mipmap.icon_expand, R.mipmap.icon_expand));
        titles.add(new TabEntity("已兑课程", R.mipmap.icon_expand, R.mipmap.icon_expand));
        // The cast succeeds because titles was created as an ArrayList.
        stl.setTabData((ArrayList<CustomTabEntity>) titles);

        // All three pages are the same FragmentCourse class, told apart only by their "type"
        // argument: 1, 2 and 4 for the first, second and third tab.
        Bundle bundlePlayed = new Bundle();
        bundlePlayed.putInt("type", 1);

        Bundle bundlePurchased = new Bundle();
        bundlePurchased.putInt("type", 2);

        Bundle bundleCollected = new Bundle();
        bundleCollected.putInt("type", 4);

        // Fragment.instantiate builds each fragment through its no-argument constructor and
        // attaches the bundle as its arguments.
        coursePlayed = (FragmentCourse) Fragment.instantiate(this, FragmentCourse.class.getName(), bundlePlayed);
        coursePurchased = (FragmentCourse) Fragment.instantiate(this, FragmentCourse.class.getName(), bundlePurchased);
        courseCollected = (FragmentCourse) Fragment.instantiate(this, FragmentCourse.class.getName(), bundleCollected);

        fragmentList.add(coursePlayed);
        fragmentList.add(coursePurchased);
        fragmentList.add(courseCollected);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every page's fragment alive, so swiping never
        // recreates a neighbour.
        vp.setOffscreenPageLimit(fragmentList.size());

        // Tab 0 is selected at start, so its title gets the selected size 16.
        stl.getTitleView(0).setTextSize(16);
        for (int i = 0; i < fragmentList.size(); i++) {
            setTextPaint(stl.getTitleView(i));
        }
        // This switch happens before initListener registers the page listener, so no selection
        // change is reported and the sizes of titles 0 and 1 are set by hand.
        if (flag == 1) {
            stl.setCurrentTab(1);
            vp.setCurrentItem(1);
            stl.getTitleView(0).setTextSize(14);
            stl.getTitleView(1).setTextSize(16);
        }

        // The listeners are registered between the two launch-tab checks. The third-tab switch
        // below therefore reaches onPageSelected, which resizes the titles.
        initListener();

        if (!TextUtils.isEmpty(isMyChange)) {
            stl.setCurrentTab(2);
            vp.setCurrentItem(2);
        }

    }

    /**
     * Wires the two-way sync between tabs and pager, plus the toolbar back button.
     */
    private void initListener() {
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vp != null) {
                    vp.setCurrentItem(position);
                    if (null != fragmentList) {
                        // Uses the fragment count as the tab count, so titles and fragmentList
                        // must stay the same length.
                        for (int i = 0; i < fragmentList.size(); i++) {
                            if (i == position) {
                                stl.getTitleView(i).setTextSize(16);
                            } else {
                                stl.getTitleView(i).setTextSize(14);
                            }
                        }
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab strip when the user swipes, then applies the same 16/14 title
                // sizing as a tab tap.
                stl.setCurrentTab(position);
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (i == position) {
                        stl.getTitleView(i).setTextSize(16);
                    } else {
                        stl.getTitleView(i).setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // leftBtn comes from the base toolbar and may be absent. When it is present, it routes
        // home rather than only closing this screen.
        if (null != leftBtn) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation starts before finish, so the home route opens as this screen
                    // closes.
                    ARouter.getInstance().build("/home/index").navigation();
                    hideInputMethod();
                    finish();
                }
            });
        }
    }

    /**
     * System back mirrors the toolbar button: the default back handling runs first, then the same
     * home route, keyboard hide and finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ARouter.getInstance().build("/home/index").navigation();
        hideInputMethod();
        finish();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
