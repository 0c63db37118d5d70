/*
 * Wires the rating activity's two views and its confirm click from a root view, and undoes this on
 * unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Each lookup throws if its id is missing from the layout or has the
 * wrong type.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RatingBar;
import com.telnevan.teachercourse.R;

public class CheckOrderReplyActivity_ViewBinding implements Unbinder {
    private CheckOrderReplyActivity target;

    private View viewconfirm;

    @UiThread
    public CheckOrderReplyActivity_ViewBinding(CheckOrderReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckOrderReplyActivity_ViewBinding(final CheckOrderReplyActivity target, View source) {
        this.target = target;

        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        viewconfirm = view2;
        // The debouncing listener drops taps that follow in quick succession, so a double tap does
        // not submit the rating twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckOrderReplyActivity target = this.target;
        // Clearing target on the first unbind makes any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBar = null;
        target.tvScore = null;

        viewconfirm.setOnClickListener(null);
        viewconfirm = null;
    }
}
