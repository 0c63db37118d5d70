/*
 * Looks up BrandTeacherDetailActivity's scroll view, photo, two text views and recycler view from
 * a root view and stores them in its fields. unbind clears them once; no click listeners are bound
 * here.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;

public class BrandTeacherDetailActivity_ViewBinding implements Unbinder {
    private BrandTeacherDetailActivity target;

    @UiThread
    public BrandTeacherDetailActivity_ViewBinding(BrandTeacherDetailActivity target) {
        // With no root given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandTeacherDetailActivity_ViewBinding(BrandTeacherDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if its id is missing or has another
        // type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandTeacherDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.icon = null;
        target.tvName = null;
        target.tvStyle = null;
        target.recyclerView = null;
    }
}
