/*
 * Hosts the camera view with a mask image on top and controls scanning. start copies the mask's
 * bounds and this layout's size into a points array for the camera, then starts its preview. stop
 * stops the preview and ignores any exception it throws.
 */
package com.netease.nis.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class OcrScanView extends FrameLayout {
    private Context context;
    private CameraView cameraView;
    private ImageView ivMaskRect;

    public OcrScanView(Context context) {
        this(context, null);
    }

    public OcrScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcrScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * start scan
     */
    public void start() {
        if (cameraView != null) {
            if (ivMaskRect != null) {
                // The order must match what CameraView reads: left, right, top, bottom, width,
                // height. The mask values are relative to its parent, and all of them are 0 before
                // layout.
                int[] points = new int[]{
                        ivMaskRect.getLeft(),
                        ivMaskRect.getRight(),
                        ivMaskRect.getTop(),
                        ivMaskRect.getBottom(),
                        getWidth(),
                        getHeight()};
                cameraView.setPoints(points);
            }
            cameraView.startPreview();
        }
    }

    /**
     * stop scan
     */
    public void stop() {
        if (cameraView != null) {
            try {
                cameraView.stopPreview();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // cast to FrameLayout holds.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.yd_layout_view_ocr, this);
        cameraView = (CameraView) frameLayout.findViewById(R.id.yd_camera_view);
        ivMaskRect = (ImageView) frameLayout.findViewById(R.id.iv_mask);
        // Keeps the mask drawn above the camera view within this FrameLayout.
        ivMaskRect.bringToFront();
    }
}
