/*
 * Looks up two required views by id in the given root and stores them in the activity's stl and vp
 * fields. A layout that lacks either id makes the constructor throw.
 */
package com.telnevan.teachercourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.telnevan.teachercourse.R;

/**
 * Binds the tab bar and the pager into TeacherMyCourseActivity; unbind clears them.
 */
public class TeacherMyCourseActivity_ViewBinding implements Unbinder {
    private TeacherMyCourseActivity target;

    @UiThread
    public TeacherMyCourseActivity_ViewBinding(TeacherMyCourseActivity target) {
        // The decor view is the root here, so this constructor should run after the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherMyCourseActivity_ViewBinding(TeacherMyCourseActivity target, View source) {
        this.target = target;

        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherMyCourseActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl = null;
        target.vp = null;
    }
}
