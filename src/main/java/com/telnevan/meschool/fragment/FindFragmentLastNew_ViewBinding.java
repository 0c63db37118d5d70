/*
 * Assigns FindFragmentLastNew's viewPager and tabLayout from the source view by id and clears both
 * in unbind, which can run once per binding. If either view is missing or of another type,
 * construction throws with the field name.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.meschool.R;

/**
 * Binds the FindFragmentLastNew pager and its tab row.
 */
public class FindFragmentLastNew_ViewBinding implements Unbinder {
    private FindFragmentLastNew target;

    @UiThread
    public FindFragmentLastNew_ViewBinding(FindFragmentLastNew target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // If the pager is found but the tab row is not, the exception leaves viewPager already set
        // on the fragment.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFragmentLastNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
