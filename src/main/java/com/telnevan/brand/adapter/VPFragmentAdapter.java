/*
 * Feeds a ViewPager from a list of BaseLazyFragment pages that it keeps by reference, so the page
 * count, each page and each tab title all come from that one list; a null list gives zero pages.
 */
package com.telnevan.brand.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> mListFragments = null;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm);

        this.mListFragments = listFragments;
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an index outside 0 to size-1 yields null instead of throwing.
        if (mListFragments != null && position > -1 && position < mListFragments.size()) {
            return mListFragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListFragments.get(position).getName();
    }
}
