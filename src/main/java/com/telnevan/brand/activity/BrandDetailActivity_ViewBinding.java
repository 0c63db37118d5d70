/*
 * Connects BrandDetailActivity's six bound fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so it
 * is meant to run after the content view is set; the two-argument constructor searches any root it
 * is given. ButterKnife's findRequiredViewAsType fails if an id is missing or the view has another
 * type, and the quoted field name labels that failure.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.brand.R;

public class BrandDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null to mark the binding as cleared.
     */
    private BrandDetailActivity target;

    @UiThread
    public BrandDetailActivity_ViewBinding(BrandDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandDetailActivity_ViewBinding(BrandDetailActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", ExpandableTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandDetailActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.banner = null;
        target.linearLayout = null;
        target.tvMore = null;
        target.tvTitle = null;
    }
}
