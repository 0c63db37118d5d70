/*
 * Fills the order list screen's status tab row and page view from its layout, with no click
 * handlers, and nulls both on unbind. A missing id or a wrong view class throws during
 * construction.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.telnevan.actionorderform.R;

/**
 * Binds the status tab row and the order pages.
 */
public class ActivitiesOrderListActivity_ViewBinding implements Unbinder {
    private ActivitiesOrderListActivity target;

    @UiThread
    public ActivitiesOrderListActivity_ViewBinding(ActivitiesOrderListActivity target) {
        // The decor view is the lookup root, so the screen's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesOrderListActivity_ViewBinding(final ActivitiesOrderListActivity target, View source) {
        this.target = target;

        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesOrderListActivity target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl = null;
        target.vp = null;
    }
}
