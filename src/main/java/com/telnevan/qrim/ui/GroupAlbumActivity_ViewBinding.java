/*
 * Connects `GroupAlbumActivity`'s two `@BindView` fields to views in a root view and nulls them on
 * `unbind`. The one-argument constructor uses the window's decor view, so it only finds the views
 * after the content view has been set.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class GroupAlbumActivity_ViewBinding implements Unbinder {
    private GroupAlbumActivity target;

    @UiThread
    public GroupAlbumActivity_ViewBinding(GroupAlbumActivity target) {
        // Uses the decor view as the search root, so both ids must already be in the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAlbumActivity_ViewBinding(GroupAlbumActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw `IllegalStateException` naming the field when the
        // id is not found, instead of leaving the field null.
        target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAlbumActivity target = this.target;
        // A second `unbind` throws, because `target` is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhotoList = null;
        target.emptyView = null;
    }
}
