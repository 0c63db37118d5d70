/*
 * Builds two PhoneExamFragment pages, titled with the school and the joint exam strings, in a
 * ViewPager linked to a SlidingTabLayout, so a swipe or a tab tap switches between them. The
 * fragment list feeds VPFragmentAdapter. setViewPager is called after setAdapter because the tab
 * row builds its tabs from the pager's adapter.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.PhoneExamFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The exams of the phone marking teacher in two tabs: the school's own exams, with their marking
 * state, and the joint exams, with the schools' progress.
 */
@Route(path = "/phone/exam")
public class PhoneExamActivity extends BaseActivity {

    private final List<BaseLazyFragment> fragmentList = new ArrayList<>();

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_tab_pager;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(getString(R.string.meschool_phone_exam_title));
        // The order of the titles decides the mode: i = 0 gets the school title and mode 0, and i
        // = 1 gets the joint title and mode 1.
        String[] titles = {getString(R.string.meschool_phone_exam_school), getString(R.string.meschool_phone_exam_joint)};
        for (int i = 0; i < titles.length; i++) {
            // The position is the exam mode that the tab lists.
            fragmentList.add(PhoneExamFragment.getInstance(i, titles[i]));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With two pages the limit is 2, so both fragments stay created once they have loaded.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        SlidingTabLayout tabLayout = findViewById(R.id.tl_top);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
