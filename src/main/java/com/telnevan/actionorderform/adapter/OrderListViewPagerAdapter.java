/*
 * Supplies a ViewPager with fragments from the list given at construction, kept without copying.
 * getItem returns null for a null list or an index outside it, and getCount is 0 for a null list.
 */
package com.telnevan.actionorderform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrolio.library.base.BaseFragment;

import java.util.List;

public class OrderListViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> list;

    public OrderListViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when the manager holds no fragment for that
        // page, so later list changes may not show.
        if (list != null && position > -1 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
}
