/*
 * Connects CommunityActionActivity's view fields to its layout and wires the tv_reply view to
 * toReply. The binding keeps its own reference to that clickable view, which unbind later uses to
 * drop the listener. After unbind, neither the activity nor the binding holds any of these views.
 * The two constructors differ only in the root used for the search.
 */
package com.telnevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolio.library.widgets.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.community.R;

/**
 * Binds one person's post list, its header and the reply bar.
 */
public class CommunityActionActivity_ViewBinding implements Unbinder {
    private CommunityActionActivity target;

    /**
     * Kept only so unbind can detach the click listener, since the activity has no field for this
     * view.
     */
    private View viewTvReply;

    @UiThread
    public CommunityActionActivity_ViewBinding(CommunityActionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityActionActivity_ViewBinding(final CommunityActionActivity target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        // The field is recyclerView but the layout id is recycleView; renaming either side without
        // the other breaks the lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.communityIcon = Utils.findRequiredViewAsType(source, R.id.community_icon, "field 'communityIcon'", RoundImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActionNum = Utils.findRequiredViewAsType(source, R.id.tv_action_num, "field 'tvActionNum'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", RelativeLayout.class);
        // The description names the method only, because tv_reply has no field; it appears in the
        // exception thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'toReply'");
        viewTvReply = view;
        // The debouncing listener ignores a click that follows another before it is re-enabled on
        // the main thread, so a fast double tap calls toReply once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toReply();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityActionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.recyclerView = null;
        target.communityIcon = null;
        target.refreshLayout = null;
        target.llReply = null;
        target.relativeLayout = null;
        target.tvName = null;
        target.tvActionNum = null;
        target.tvZanNum = null;
        target.nullData = null;

        // Removing the listener drops the path from the view back to the activity through the
        // captured target.
        viewTvReply.setOnClickListener(null);
        viewTvReply = null;
    }
}
