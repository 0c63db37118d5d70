// Stand-in for the FlycoTabLayout library: only the members this project calls.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable row of tabs titled by a ViewPager's page titles: a tap moves the pager and tells the listener,
 * and the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            strip.select(position);
            View tab = strip.getChildAt(position);
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context, attrs);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager vp) {
        if (strip.pager != null) {
            strip.pager.removeOnPageChangeListener(pageListener);
        }
        strip.pager = vp;
        strip.clearTabs();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            strip.addTab(adapter.getPageTitle(i), null, false);
        }
        strip.select(vp.getCurrentItem());
        vp.addOnPageChangeListener(pageListener);
    }

    public TextView getTitleView(int tab) {
        return strip.getTitleView(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }
}
