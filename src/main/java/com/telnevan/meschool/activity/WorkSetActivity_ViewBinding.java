/*
 * Connects WorkSetActivity's thirteen view fields and four click handlers (the subject, time and
 * class rows and the right-hand push button) to views under a root, and reverses every one of them
 * in unbind. Views are looked up by id, and a missing or mistyped view fails at binding time, not
 * at first use.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class WorkSetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a second unbind throw.
     */
    private WorkSetActivity target;

    /**
     * This field and the three below keep the click views so unbind can detach their listeners.
     */
    private View view7f09056b;

    private View view7f09056f;

    private View view7f09052f;

    private View view7f09022c;

    @UiThread
    public WorkSetActivity_ViewBinding(WorkSetActivity target) {
        // Uses the activity window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkSetActivity_ViewBinding(final WorkSetActivity target, View source) {
        this.target = target;

        View view;
        // Field names do not always match ids: recyclerView binds image_recyclerView, ivSubject
        // binds subject_arrow, ivClass binds class_arrow and etContent binds editText. Renaming an
        // id in the layout must change the lookup here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.voiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.voice_recyclerView, "field 'voiceRecyclerView'", RecyclerView.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivSubject = Utils.findRequiredViewAsType(source, R.id.subject_arrow, "field 'ivSubject'", ImageView.class);
        target.ivClass = Utils.findRequiredViewAsType(source, R.id.class_arrow, "field 'ivClass'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.editText, "field 'etContent'", EditText.class);
        target.llWarn = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'llWarn'", LinearLayout.class);
        // Each row's whole container takes the tap, and debouncing drops quick repeat taps so one
        // double tap does not open a picker twice.
        view = Utils.findRequiredView(source, R.id.rl_subject, "method 'clickSubject'");
        view7f09056b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubject();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'clickTime'");
        view7f09056f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class, "method 'clickClass'");
        view7f09052f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass();
            }
        });
        // ib_rightTxt is the same id WorkHomeActivity binds, but each binding searches only its
        // own root, so the two screens get separate buttons.
        view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'push'");
        view7f09022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.push();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkSetActivity target = this.target;
        // A second call fails loudly, so a double unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every field lets the views be freed while the activity object is still
        // referenced.
        target.recyclerView = null;
        target.voiceRecyclerView = null;
        target.tvVoice = null;
        target.ivVoice = null;
        target.rlVoice = null;
        target.scrollView = null;
        target.tvSubject = null;
        target.tvClass = null;
        target.tvTime = null;
        target.ivSubject = null;
        target.ivClass = null;
        target.etContent = null;
        target.llWarn = null;

        // Listeners are removed before the references are dropped, so the views stop calling
        // clickSubject, clickTime, clickClass and push on the activity.
        view7f09056b.setOnClickListener(null);
        view7f09056b = null;
        view7f09056f.setOnClickListener(null);
        view7f09056f = null;
        view7f09052f.setOnClickListener(null);
        view7f09052f = null;
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
    }
}
