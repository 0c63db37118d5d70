/*
 * Shows the recommended schools of one level as two swipeable tabs, public and private, each
 * backed by a SchoolRecommendFragment. getBundleExtras stores the level and school id from the
 * launching extras, initViewsAndEvents builds the tabs from them through initUi, and the search
 * button opens SchoolSearchActivity for the same level.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.base.SchoolType;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.SchoolRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecommendActivity extends BaseActivity {

    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int schoolType;//1:幼儿园 2:小学 其他:中学
    /**
     * Filled once in initUi, with one fragment per tab title, then handed to the pager adapter.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<BaseLazyFragment>();
    String[] mTitles;
    private String schoolId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_recommend;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected void initViewsAndEvents() {
        initUi();
    }

    private void initUi() {
        rightBtn.setImageResource(R.mipmap.course_search_icon);
        rightBtn.setVisibility(View.VISIBLE);
      // The level picks the screen title and both tab labels; any value other than the nursery and
      // primary constants falls through to the middle-school branch.
      if (schoolType == SchoolType.SCHOOL_NURSER) {
        setTitle("推荐幼儿园");
          mTitles = new String[]{"公办幼儿园", "民办幼儿园"};
      } else if (schoolType == SchoolType.SCHOOL_SAMLL) {
        setTitle("推荐小学");
          mTitles = new String[]{"公办小学", "民办小学"};
      } else {
        setTitle("推荐中学");
          mTitles = new String[]{"公办中学", "民办中学"};
      }
      // Fragment types are numbered from 1, so the public tab gets 1 and the private tab gets 2,
      // each with the same school id and level.
      for (int i = 0; i < mTitles.length; i++) {
            fragmentList.add(SchoolRecommendFragment.getInstance(i + 1, mTitles[i], schoolId, schoolType));
        }
        // With two fragments the limit is 2, so the pager keeps the off-screen tab alive instead
        // of destroying and recreating it on every switch.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The tab strip is attached only after the adapter is set, because it builds its tabs from
        // the pager's pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, schoolType keeps its default 0 and schoolId stays null.
        if (extras != null) {
            schoolType = extras.getInt("school_type");
            schoolId = extras.getString("school_id");
        }
    }

    @OnClick(R.id.ib_rightbtn)
    void clickSearch() {
      Bundle bundle = new Bundle();
      bundle.putInt("school_type", schoolType);
      readyGo(SchoolSearchActivity.class,bundle);
    }

}
