/*
 * Opens a front-facing camera, sizes and rotates its preview to fit this SurfaceView, and passes
 * each preview frame to a subclass on a background thread. startPreview opens the camera on the
 * first call and only restarts a running preview on later calls. It then starts a new
 * HandlerThread whose Handler unpacks frame bytes from each Message and calls the abstract
 * four-argument onPreviewFrame with the preview size held in cameraParameters. The camera's frame
 * callback posts to that Handler only while the thread is alive. stopPreview quits the thread and
 * releases the camera, and surfaceDestroyed calls it before the subclass hook.
 */
package com.netease.nis.alivedetected.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 预览视频流
 */
public abstract class CameraPreviewBase extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.Parameters cameraParameters;
    private HandlerThread handlerThread;
    private Handler previewHandler;

    /**
     * pixel format
     */
    protected int previewFormat = ImageFormat.NV21;
    /**
     * The first surfaceChanged after creation is skipped, because startPreview already attached
     * the display; later size changes restart the preview on the same holder.
     */
    private boolean isFirstSurfaceChange = true;
    /**
     * Each frame message carries its own Bundle holding the "data" key.
     */
    private Bundle frameBundle = new Bundle();

    public CameraPreviewBase(Context context) {
        super(context);
        init();
    }

    public CameraPreviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreviewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        surfaceHolder = getHolder();
        // Registering this view as the holder's callback is what makes surfaceCreated,
        // surfaceChanged and surfaceDestroyed below get called.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 打开前置摄像头并设置预览参数，没有前置摄像头时使用 ID -1
     */
    private Camera openCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Stays -1 when no camera reports front facing, and that value goes to Camera.open and
        // setPreviewOrientation unchanged.
        int cameraId = -1;
        int numCameras = Camera.getNumberOfCameras();
        // The loop stops at the first front-facing match, so with several front cameras the lowest
        // index is used.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
            Log.d("CameraPreview", "frontCameraId:" + String.valueOf(cameraId));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e("CameraPreview", "open camera failed:" + e.getMessage());
            return null;
        }
        // The view must be built with an Activity context; the cast is how the window's display
        // rotation is reached.
        setPreviewOrientation((Activity) getContext(), camera, cameraId);
        // 取预览大小中与此surfaceview 最接近的大小
        cameraParameters = camera.getParameters();
        // Measured width and height are 0 before the first layout pass, so startPreview should run
        // after the view has been laid out.
        Camera.Size previewSize = PreviewSizes.closest(cameraParameters.getSupportedPreviewSizes(), getMeasuredWidth(), getMeasuredHeight());
        Log.d("CameraPreview", "surfaceview width:" + getWidth() + " surfaceview height:" + getHeight()
                + " choose width:" + previewSize.width + " choose height:" + previewSize.height);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(cameraParameters);
        // Reading the format back after setParameters replaces the NV21 default with what the
        // camera actually uses.
        previewFormat = cameraParameters.getPreviewFormat();
        // With setPreviewCallback the camera supplies a new byte array for each frame, so a frame
        // queued below is not overwritten by the next one.
        camera.setPreviewCallback(this);
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("CameraPreview", "setPreviewDisplay failed:" + e.getMessage());
        }
        return camera;
    }

    /**
     * Runs on the worker thread, with width and height taken from the preview size chosen in
     * openCamera.
     */
    protected abstract void onPreviewFrame(Camera camera, byte[] data, int width, int height);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before the first startPreview are dropped, because previewHandler is
        // still null.
        if (frameBundle != null && previewHandler != null) {
            // Each message gets its own Bundle, so frames still waiting in the queue never share
            // one.
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            Message msg = Message.obtain();
            msg.setData(bundle);
            // After stopPreview quits the thread, late camera callbacks are discarded instead of
            // being sent to a dead looper.
            if (handlerThread != null && handlerThread.isAlive()) {
                previewHandler.sendMessage(msg);
            }
        }
    }

    protected abstract void onStartPreview();

    protected abstract void onSurfaceCreated();

    protected abstract void onSurfaceDestroyed();

    /**
     * 开始预览
     */
    public void startPreview() {
        Log.d("CameraPreview", "==============startPreview==============");
        // The first call opens and configures the camera. Later calls reuse it, keeping the size
        // and orientation chosen when it was opened.
        if (camera == null) {
            camera = openCamera();
            if (camera != null) {
                camera.startPreview();
            }
        } else {
            camera.stopPreview();
            camera.startPreview();
        }

        // A new worker thread is created on every call, after the camera is started, so frame
        // handling stays off the camera callback thread. Any previous worker thread is quit first.
        if (handlerThread != null) {
            // Quitting discards frames still queued on the old thread, so only the new Handler
            // delivers frames from here on.
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("work");
        handlerThread.start();
        // The Handler is bound to the worker's looper, and it reads camera and cameraParameters
        // when it handles each message, not when the frame was posted.
        previewHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    byte[] data = msg.getData().getByteArray("data");
                    if (data != null) {
                        // This resolves to the abstract four-argument overload, not the
                        // Camera.PreviewCallback method above.
                        onPreviewFrame(camera, data,
                                cameraParameters.getPreviewSize().width, cameraParameters.getPreviewSize().height);
                    }
                }
            }
        };

        // Called on the caller's thread after the worker thread exists, so a subclass can prepare
        // before the first frame is handled.
        onStartPreview();
    }

    /**
     * 结束预览
     */
    public void stopPreview() {
        Log.d("CameraPreview", "==============stopPreview==============");
        // The worker quits before the camera is torn down, so no queued frame is handled while the
        // release happens.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (camera != null) {
            camera.stopPreview();
            // Clearing the callback before release stops the camera from delivering any more
            // frames to this view.
            camera.setPreviewCallback(null);
            camera.release();
            // Setting it to null makes the next startPreview go through openCamera again.
            camera = null;
        }
    }

    /**
     * 适配屏幕角度
     *
     * @param activity 当前界面
     * @param camera   相机
     * @param cameraId 摄像头 ID
     */
    private void setPreviewOrientation(Activity activity, Camera camera, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // The display rotation is mapped to degrees below; an unknown value leaves degrees at 0.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // The front camera's preview is mirrored, so its angle is added and then negated. For
        // example, front orientation 270 with rotation 90 gives (360 - 360 % 360) % 360 = 0. A
        // back camera with orientation 90 and rotation 0 gives (90 + 360) % 360 = 90.
        int result = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                (360 - (info.orientation + degrees) % 360) % 360 : ((info.orientation - degrees) + 360) % 360;
        Log.e("preview", "result is" + result);
        camera.setDisplayOrientation(result);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("CameraPreview", "==============surfaceChanged==============");
        // Only size changes after the first one reattach the display and callback and then restart
        // the preview.
        if (!isFirstSurfaceChange && surfaceHolder.getSurface() != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // ignore: tried to stop a non-existent preview
            }
            try {
                if (camera != null) {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.setPreviewCallback(this);
                    camera.startPreview();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the surface is null, so only the very first change is ever skipped.
        isFirstSurfaceChange = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("CameraPreview", "==============surfaceCreated==============");
        onSurfaceCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraPreview", "==============surfaceDestroyed==============");
        // The camera is released before the subclass hook runs, so the hook sees no active camera.
        stopPreview();
        onSurfaceDestroyed();
    }
}
