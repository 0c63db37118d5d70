/*
 * Connects BrandContentActivity's tvContent field to the view with id tv_content, and disconnects
 * it again on unbind. The one-argument constructor searches the activity's whole window, so it has
 * to run after the activity's content view is set.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;

/**
 * Binds BrandContentActivity's introduction text; unbind clears it.
 */
public class BrandContentActivity_ViewBinding implements Unbinder {
    private BrandContentActivity target;

    @UiThread
    public BrandContentActivity_ViewBinding(BrandContentActivity target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole activity
        // layout, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandContentActivity_ViewBinding(BrandContentActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
