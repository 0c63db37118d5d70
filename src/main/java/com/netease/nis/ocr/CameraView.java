/*
 * Runs native OCR on preview frames, limited to the mask rectangle given through setPoints.
 * onStartPreview reads the models and images paths and the scan side from the OcrScanner singleton
 * and initializes OcrEngine; onStopPreview destroys it. When a frame's scan succeeds, a JPEG path
 * for that side is reported through notifySuccessCallback, which also stops scanning.
 */
package com.netease.nis.ocr;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import com.netease.nis.ocr.view.CameraPreview;

import java.io.File;

public class CameraView extends CameraPreview {
    private boolean isInitSuccess = false;
    private String imagesPath;
    /**
     * Six values: left, right, top, bottom, container width and container height, set by
     * OcrScanView.start before the preview starts.
     */
    private int[] points;
    private boolean isFrontal;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSurfaceCreated() {

    }

    @Override
    protected void onSurfaceChanged() {

    }

    @Override
    protected void onSurfaceDestroyed() {

    }

    @Override
    protected void onStartPreview() {
        String modelsPath = OcrScanner.getInstance().getModelsPath();
        imagesPath = OcrScanner.getInstance().getImagesPath();
        isInitSuccess = OcrEngine.init(modelsPath, imagesPath);
        // Only SCAN_TYPE_AVATAR counts as the frontal side; every other scan type, including the
        // national emblem one, is scanned as the back.
        isFrontal = OcrScanner.getInstance().getScanType() == OcrScanner.SCAN_TYPE_AVATAR;
    }

    @Override
    protected void onStopPreview() {
        OcrEngine.destroy();
    }

    @Override
    protected void onPreviewFrame(Camera camera, byte[] data, int width, int height) {
        Log.d("OcrScanView", "预览回调---------->");
        // When native init has failed, every frame is ignored.
        if (isInitSuccess) {
            // Reading indexes 0 to 5 requires setPoints to have been called with at least six
            // entries.
            if (BuildConfig.DEBUG) {
                Log.d(OcrScanner.TAG, "points position:"
                        + " left:" + points[0]
                        + " right:" + points[1]
                        + " top:" + points[2]
                        + " bottom:" + points[3]
                        + " container width:" + points[4]
                        + " container height:" + points[5]);
            }
            boolean result = OcrEngine.ocrScan(data, width, height, points, isFrontal);
            if (result) {
                String imagePath;
                // For example, images path "/x" and the avatar side give "/x/frontal.jpg".
                if (isFrontal) {
                    imagePath = imagesPath + File.separator + "frontal" + ".jpg";
                } else {
                    imagePath = imagesPath + File.separator + "back" + ".jpg";
                }
                OcrScanner.getInstance().notifySuccessCallback(imagePath);
            }
        }
    }

    public void setPoints(int[] points) {
        this.points = points;
    }
}
