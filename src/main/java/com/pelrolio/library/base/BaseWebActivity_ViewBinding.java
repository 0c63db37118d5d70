/*
 * Puts five views of a BaseWebActivity into its fields by resource id, and clears them again on
 * unbind. Binding must happen on the UI thread before those fields are read. Unbind runs only once
 * per instance, because it nulls the stored target.
 */
package com.pelrolio.library.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolio.library.R;
import com.pelrolio.library.widgets.BrowserLayout;

public class BaseWebActivity_ViewBinding implements Unbinder {

    private BaseWebActivity target;

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        // Searches from the window's decor view, so each id may sit anywhere in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if its id is absent or the view has another type,
        // so construction stops.
        target.title = Utils .findRequiredViewAsType(source, R.id.tv_toolbar, "field 'title'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolBar'", Toolbar.class);
        target.mBrowserLayout = Utils.findRequiredViewAsType(source, R.id.common_web_browser_layout, "field 'mBrowserLayout'", BrowserLayout.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.ib_leftbtn, "field 'leftBtn'", ImageButton.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.ib_rightbtn, "field 'rightBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.mToolBar = null;
        target.mBrowserLayout = null;
        target.leftBtn = null;
        target.rightBtn = null;
    }
}
