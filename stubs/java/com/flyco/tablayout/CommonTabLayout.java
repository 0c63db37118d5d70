// Stand-in for the FlycoTabLayout library: only the members this project calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs from a list of {@link CustomTabEntity}: each shows its title and, unless
 * tl_iconVisible is false, its selected or unselected icon. A tap selects the tab and tells the listener.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, attrs);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs; the current tab stays selected if it still exists, else the first. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        strip.clearTabs();
        for (CustomTabEntity entity : tabEntitys) {
            strip.addTab(entity.getTabTitle(), entity, true);
        }
        strip.select(strip.current < tabEntitys.size() ? strip.current : 0);
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }

    public TextView getTitleView(int tab) {
        return strip.getTitleView(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }
}
