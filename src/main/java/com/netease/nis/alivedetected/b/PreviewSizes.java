package com.netease.nis.alivedetected.b;

import android.hardware.Camera;

import java.util.List;

/**
 * Preview size choice of {@link CameraPreviewBase}.
 */
class PreviewSizes {

    /**
     * The supported preview size closest to the view's size. Camera sizes are listed in landscape,
     * so the view's long side is matched against the width and its short side against the height.
     */
    static Camera.Size closest(List<Camera.Size> sizes, int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
