/*
 * Binds the offline training detail activity's views and three click handlers from a root view,
 * and releases them on unbind. Eleven fields are assigned. The sell area, the reply icon and the
 * finish icon route taps to toSell, toComment and toFinish respectively. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set,
 * and any missing id throws during binding.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.widget.CustomRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfflineJobDetailActivity_ViewBinding implements Unbinder {
    private OfflineJobDetailActivity target;

    /**
     * Kept only so unbind can detach the listeners from these three views.
     */
    private View viewll_common_sell;
    private View viewiv_reply;
    private View viewiv_finish;

    @UiThread
    public OfflineJobDetailActivity_ViewBinding(OfflineJobDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineJobDetailActivity_ViewBinding(final OfflineJobDetailActivity target, View source) {
        this.target = target;

        target.bgRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'bgRelativeLayout'", CustomRelativeLayout.class);
        target.llCommonReply = Utils.findRequiredViewAsType(source, R.id.ll_common_reply, "field 'llCommonReply'", LinearLayout.class);
        target.llCommonText = Utils.findRequiredViewAsType(source, R.id.ll_common_text, "field 'llCommonText'", LinearLayout.class);
        // Bound as TextView, so the layout element at this id and the next must be a TextView or a
        // subclass, or the typed lookup throws.
        target.llCommonPrice = Utils.findRequiredViewAsType(source, R.id.ll_common_price, "field 'llCommonPrice'", TextView.class);
        target.llCommonLinePrice = Utils.findRequiredViewAsType(source, R.id.ll_common_line_price, "field 'llCommonLinePrice'", TextView.class);
        // This view is both a field and a click target. It is found once untyped, then cast to
        // LinearLayout for the field and kept uncast for the listener.
        View view2 = Utils.findRequiredView(source, R.id.ll_common_sell, "field 'llCommonSell' and method 'toSell'");
        target.llCommonSell = Utils.castView(view2, R.id.ll_common_sell, "field 'llCommonSell'", LinearLayout.class);
        viewll_common_sell = view2;
        // Debounced like the other two listeners, so a quick double tap calls toSell once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSell();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.commenRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'commenRecyclerView'", RecyclerView.class);
        target.commonEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'commonEditText'", EditText.class);
        target.tvCommonPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_common_price_hint, "field 'tvCommonPriceHint'", TextView.class);
        target.llCommonPriceHint = Utils.findRequiredViewAsType(source, R.id.ll_common_price_hint, "field 'llCommonPriceHint'", LinearLayout.class);
        // The reply and finish icons are click-only; no field receives them.
        View view3 = Utils.findRequiredView(source, R.id.iv_reply, "method 'toComment'");
        viewiv_reply = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toComment();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_finish, "method 'toFinish'");
        viewiv_finish = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineJobDetailActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in binding order, and all eleven set in the constructor are nulled.
        target.bgRelativeLayout = null;
        target.llCommonReply = null;
        target.llCommonText = null;
        target.llCommonPrice = null;
        target.llCommonLinePrice = null;
        target.llCommonSell = null;
        target.refreshLayout = null;
        target.commenRecyclerView = null;
        target.commonEditText = null;
        target.tvCommonPriceHint = null;
        target.llCommonPriceHint = null;

        // Listeners are removed before each view reference is dropped, so the views stop calling
        // into the released activity.
        viewll_common_sell.setOnClickListener(null);
        viewll_common_sell = null;
        viewiv_reply.setOnClickListener(null);
        viewiv_reply = null;
        viewiv_finish.setOnClickListener(null);
        viewiv_finish = null;
    }
}
