// Stand-in for the ZoomPreviewPicture library: only the members this project calls.
package com.previewlibrary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture preview (GPreviewFragment) over the activity.
 */
public class GPreviewBuilder {

    /** Dot: one dot per picture under the pages. */
    public enum IndicatorType {
        Dot
    }

    private final FragmentActivity activity;
    private final Bundle args = new Bundle();

    private GPreviewBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(FragmentActivity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        args.putParcelableArrayList(GPreviewFragment.ARG_DATA, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        args.putInt(GPreviewFragment.ARG_INDEX, currentIndex);
        return this;
    }

    /**
     * True: a tap on a picture closes the preview; otherwise only back does.
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        args.putBoolean(GPreviewFragment.ARG_SINGLE_FLING, singleFling);
        return this;
    }

    /**
     * Dragging a picture away does not close this preview, whatever is set.
     */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        GPreviewFragment fragment = new GPreviewFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "GPreview");
    }
}
