/*
 * Binds BrandHonorActivity's image, title and info fields to the views with ids icon, tv_title and
 * tv_info, and nulls them on unbind. The one-argument form searches the activity's decor view; a
 * missing or wrongly typed view makes findRequiredViewAsType fail, with the quoted field name in
 * the message.
 */
package com.telnevan.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.brand.R;

public class BrandHonorActivity_ViewBinding implements Unbinder {

    private BrandHonorActivity target;

    @UiThread
    public BrandHonorActivity_ViewBinding(BrandHonorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandHonorActivity_ViewBinding(BrandHonorActivity target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandHonorActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvInfo = null;
    }
}
