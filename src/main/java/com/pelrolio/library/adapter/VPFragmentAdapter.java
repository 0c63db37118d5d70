/*
 * Feeds a ViewPager from the caller's list. The count, the fragment at each position and each
 * title all come from that list. The adapter keeps the same list object rather than a copy, so
 * changes the caller makes to it are seen on later calls.
 */
package com.pelrolio.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

/**
 * Pager adapter over the caller's fragment list; each page's title is its fragment's name.
 */
public class VPFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> mListFragments;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm);
        mListFragments = listFragments;
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is null when setName was never called on that fragment.
        return mListFragments.get(position).getName();
    }
}
