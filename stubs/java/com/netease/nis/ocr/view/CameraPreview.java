// Stand-in for the NetEase OCR SDK's camera preview (com.netease.nis.ocr.view): this host has no camera.
package com.netease.nis.ocr.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The preview surface that the scanner's CameraView draws on. The surface callbacks reach the
 * subclass as on the device; no camera opens here, so startPreview starts nothing (the preview
 * hooks run only once a camera is open) and no frame ever reaches onPreviewFrame.
 */
public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    protected abstract void onSurfaceCreated();

    protected abstract void onSurfaceChanged();

    protected abstract void onSurfaceDestroyed();

    protected abstract void onStartPreview();

    protected abstract void onStopPreview();

    protected abstract void onPreviewFrame(Camera camera, byte[] data, int width, int height);

    /**
     * No camera to open on this host: nothing starts.
     */
    public void startPreview() {
    }

    /**
     * No preview runs on this host: nothing to stop.
     */
    public void stopPreview() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
        onSurfaceDestroyed();
    }
}
