/*
 * Binds the views of ActivitiesOrSellerActivity's layout to the activity's fields and routes taps
 * on four views to the activity's clickActivities, clickSeller, toFinish and clickSearch methods.
 * The constructor looks up every view by id under a root view, and each lookup is required, so a
 * missing or wrongly typed view stops the binding. The four tapped views are also kept in this
 * object's own fields, so that unbind can detach their listeners. unbind nulls the activity's
 * fields and listeners and may run only once.
 */
package com.telnevan.actionorderform.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnevan.actionorderform.R;

public class ActivitiesOrSellerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private ActivitiesOrSellerActivity target;

    /**
     * This and the next three fields hold the views that got click listeners, including the two
     * buttons that have no field on the activity, so unbind can reach them.
     */
    private View view7f0b01df;

    private View view7f0b020e;

    private View view7f0b0135;

    private View view7f0b013b;

    @UiThread
    public ActivitiesOrSellerActivity_ViewBinding(ActivitiesOrSellerActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesOrSellerActivity_ViewBinding(final ActivitiesOrSellerActivity target, View source) {
        this.target = target;

        View view;
        target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linearLayout, "field 'bgLinearLayout'", LinearLayout.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field, and stored for unbind.
        view = Utils.findRequiredView(source, R.id.ll_activities, "field 'llActivities' and method 'clickActivities'");
        target.llActivities = Utils.castView(view, R.id.ll_activities, "field 'llActivities'", LinearLayout.class);
        view7f0b01df = view;
        // The debouncing listener drops a tap that follows too closely on another, so a quick
        // double tap calls clickActivities only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickActivities();
            }
        });
        target.viewActivities = Utils.findRequiredView(source, R.id.view_activities, "field 'viewActivities'");
        view = Utils.findRequiredView(source, R.id.ll_seller, "field 'llSeller' and method 'clickSeller'");
        target.llSeller = Utils.castView(view, R.id.ll_seller, "field 'llSeller'", LinearLayout.class);
        view7f0b020e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSeller();
            }
        });
        target.viewSeller = Utils.findRequiredView(source, R.id.view_seller, "field 'viewSeller'");
        target.rlActivities = Utils.findRequiredViewAsType(source, R.id.rl_activities, "field 'rlActivities'", RelativeLayout.class);
        target.rlSeller = Utils.findRequiredViewAsType(source, R.id.rl_seller, "field 'rlSeller'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The back button is bound only for its click and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.ib_btn, "method 'toFinish'");
        view7f0b0135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickSearch'");
        view7f0b013b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesOrSellerActivity target = this.target;
        // Clearing target before the other work means any later call fails here instead of
        // touching views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgLinearLayout = null;
        target.llActivities = null;
        target.viewActivities = null;
        target.llSeller = null;
        target.viewSeller = null;
        target.rlActivities = null;
        target.rlSeller = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed first because each one captured the activity, and the views would
        // otherwise keep referring to it.
        view7f0b01df.setOnClickListener(null);
        view7f0b01df = null;
        view7f0b020e.setOnClickListener(null);
        view7f0b020e = null;
        view7f0b0135.setOnClickListener(null);
        view7f0b0135 = null;
        view7f0b013b.setOnClickListener(null);
        view7f0b013b = null;
    }
}
