/*
 * Connects CourseListFragment's annotated view fields to views in its inflated layout by id, and
 * routes the send button's clicks to clickReply. unbind undoes this so the fragment and button no
 * longer reference each other.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListFragment_ViewBinding implements Unbinder {
    private CourseListFragment target;

    private View tvSend;

    @UiThread
    public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails here rather than later with a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.replyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recyclerView, "field 'replyRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
        tvSend = Utils.findRequiredView(source, R.id.tv_send, "method 'clickReply'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, which limits duplicate reply posts from quick repeated taps.
        tvSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickReply();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call is caught by the check above.
        this.target = null;

        target.recyclerView = null;
        target.replyRecyclerView = null;
        target.refreshLayout = null;
        target.rlReply = null;
        target.tvVideoNum = null;
        target.etContent = null;
        target.tvReplyNum = null;

        // Removing the listener drops the button's reference to the fragment through the click
        // callback.
        tvSend.setOnClickListener(null);
        tvSend = null;
    }
}
