/*
 * Supplies a ViewPager with fragments taken from a list in list order, and uses each fragment's
 * getName result as its page title.
 */
package com.telnevan.qrim.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> mListFragments = null;



    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm);
        mListFragments = listFragments;

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an index outside 0 to size minus one yields null instead of throwing.
        if (mListFragments != null && position > -1 && position < mListFragments.size()) {
            return mListFragments.get(position);
        }

        return null;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the fragment at the same index getItem uses.
        return  mListFragments.get(position).getName();

    }
}
