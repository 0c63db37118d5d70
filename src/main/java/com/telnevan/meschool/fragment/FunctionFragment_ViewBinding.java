/*
 * Points FunctionFragment's rvFunctons field at the RecyclerView with id rv_functons inside the
 * given source. unbind nulls it, so the fragment holds no view afterwards.
 */
package com.telnevan.meschool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

/**
 * Binds the function grid.
 */
public class FunctionFragment_ViewBinding implements Unbinder {
    private FunctionFragment target;

    @UiThread
    public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
        this.target = target;

        target.rvFunctons = Utils.findRequiredViewAsType(source, R.id.rv_functons, "field 'rvFunctons'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionFragment target = this.target;
        // A null target means unbind already ran, and the exception stops a second release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFunctons = null;
    }
}
