/*
 * Pages through a fixed set of prebuilt views, copied into the adapter when it is constructed.
 * instantiateItem adds the page's view to the container and returns that same view as the page
 * key, and destroyItem removes it again. Because the view is its own key, isViewFromObject is an
 * identity check.
 */
package com.telnevan.meschool.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CagegoryViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<>();

    /**
     * Copies the references, so later changes to the caller's list do not change the pages; each
     * view must have no parent when it is added.
     */
    public CagegoryViewPagerAdapter(List<View> viewList) {
        mViewList.clear();
        mViewList.addAll(viewList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
