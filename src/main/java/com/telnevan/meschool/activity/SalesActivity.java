/*
 * Hosts a single SalesFragment, at position 0 and titled with the sales title, in a ViewPager
 * under the common toolbar. The fragment list is handed to VPFragmentAdapter, and the offscreen
 * limit tracks the list size so every page stays created.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.SalesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The sales hall: the courses on sale through distribution.
 */
public class SalesActivity extends BaseActivity {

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
        return R.layout.meschool_activity_pager;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(getString(R.string.meschool_sales_title));
        // The first argument is 0, and the title is the sales title, the same one the toolbar
        // shows.
        fragmentList.add(SalesFragment.getInstance(0, getString(R.string.meschool_sales_title)));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With one page the limit is 1; adding pages to the list raises it with no other change.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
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
