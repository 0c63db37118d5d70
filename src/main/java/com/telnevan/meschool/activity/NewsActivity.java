/*
 * Hosts one NewsFragment, at position 0 and titled with the news title, in a ViewPager, and turns
 * the toolbar's right text into a search button that opens SearchRecordActivity. The fragment list
 * feeds VPFragmentAdapter, and the offscreen limit equals the list size, so every page stays
 * created once it has loaded.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole news list, with its grade menu, and a way to search the news.
 */
public class NewsActivity extends BaseActivity {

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
        setTitle(getString(R.string.meschool_news_title));
        fragmentList.add(NewsFragment.getInstance(0, getString(R.string.meschool_news_title)));
        // rightText belongs to the common toolbar requested by needCommonToolbar, and is made
        // visible here for the search action.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.meschool_search);
        rightText.setOnClickListener(v -> readyGo(SearchRecordActivity.class));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The limit follows the list size, so added pages stay alive without this line changing.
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
