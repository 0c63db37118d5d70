/*
 * Serves ViewPager pages from a fixed fragment list given at construction. The page count is the
 * list size, or zero when the list is null.
 */
package com.telnevan.teachercourse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrolio.library.base.BaseFragment;

import java.util.List;

/**
 * ViewPager的适配器。
 */
public class OrderListViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public OrderListViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing; negative
        // indexes are caught by the -1 bound.
        if (list == null || position <= -1 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, which keeps getItem from ever being asked for one.
        return list != null ? list.size() : 0;
    }
}
