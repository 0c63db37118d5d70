/*
 * Connects an OrderFragment to its inflated layout. The constructor looks up the refresh layout,
 * the list, the draft row and the count text by id and stores them in the fragment's fields. It
 * also gives the draft row a debounced click listener that calls toDraft. unbind reverses this by
 * nulling each field and removing the listener, and because it clears the stored target first, a
 * second call throws IllegalStateException.
 */
package com.telnevan.teachercourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {

    private OrderFragment target;

    private View rlDraftView;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_draft, "field 'rlDraft' and method 'toDraft'");
        target.rlDraft = Utils.castView(view, R.id.rl_draft, "field 'rlDraft'", RelativeLayout.class);
        // The draft row is also kept here so unbind can still remove its click listener after the
        // fragment's own field has been nulled.
        rlDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDraft();
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
        target.rlDraft = null;
        target.tvNum = null;

        rlDraftView.setOnClickListener(null);
        rlDraftView = null;
    }
}
