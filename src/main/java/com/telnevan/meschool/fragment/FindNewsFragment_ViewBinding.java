/*
 * Binds FindNewsFragment's views and its ll_more click. The constructor looks up six required
 * views in the source view and stores them in the target's fields. It also routes ll_more clicks
 * to toMore through a DebouncingOnClickListener. unbind clears those fields and the listener, and
 * it may run only once, because a second call finds target null and throws.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindNewsFragment_ViewBinding implements Unbinder {
    private FindNewsFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View llMoreView;

    @UiThread
    public FindNewsFragment_ViewBinding(final FindNewsFragment target, View source) {
        this.target = target;

        // A missing view makes the lookup fail, and the quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.newsRecyclerview = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'newsRecyclerview'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_more, "method 'toMore'");
        llMoreView = view;
        // The debouncing listener ignores clicks that follow one another too closely, so quick
        // repeated taps reach toMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as used, so a repeated call fails
        // the check above.
        this.target = null;

        target.banner = null;
        target.refreshLayout = null;
        target.newsRecyclerview = null;
        target.linearLayout = null;
        target.tvTitle = null;
        target.ivBanner = null;

        llMoreView.setOnClickListener(null);
        llMoreView = null;

    }
}
