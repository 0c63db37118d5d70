/*
 * Binds OrderDraftActivity's list and banner views to its fields and sends clicks on the iv_delete
 * view to deleteTitle through a debounced listener. It keeps that view so unbind can detach the
 * listener. unbind clears the fields and the listener, and throws if called a second time.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;

public class OrderDraftActivity_ViewBinding implements Unbinder {
    private OrderDraftActivity target;

    /**
     * View carrying the deleteTitle listener, kept only for unbind.
     */
    private View view2131427712;

    @UiThread
    public OrderDraftActivity_ViewBinding(OrderDraftActivity target) {
        // Searches from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDraftActivity_ViewBinding(final OrderDraftActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'deleteTitle'");
        view2131427712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteTitle();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDraftActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as cleared, so a repeat call hits the exception
        // above.
        this.target = null;

        target.recyclerView = null;
        target.rlTitle = null;

        view2131427712.setOnClickListener(null);
        view2131427712 = null;
    }
}
