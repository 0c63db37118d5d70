// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The chooser's settings. Those for the chooser's look (span count, zoom, eggs, Glide size),
 * the camera button (no camera here), video and audio preview and cropping (no crop screen here)
 * change nothing.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final Intent intent = new Intent();

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * A style resource for the chooser screen.
     */
    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * PictureConfig.MULTIPLE, or single choice.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /**
     * Chosen pictures come back with a compressed copy as well.
     */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    /**
     * Files up to this many KB are not compressed: their copy is the file itself.
     */
    public PictureSelectionModel minimumCompressSize(int size) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, size);
        return this;
    }

    /**
     * The pictures chosen before: they start checked and stay in the result unless unchecked.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : selectionMedia) {
            paths.add(media.getPath());
        }
        intent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, paths);
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * Opens the chooser; its result comes to onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        selector.startForResult(intent, requestCode);
    }
}
