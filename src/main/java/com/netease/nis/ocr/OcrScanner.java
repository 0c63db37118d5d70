/*
 * Process-wide singleton that holds the scan settings and routes results to the listener. init
 * keeps the application context and view, prepares the images directory and copies the model
 * assets. start sends the business id check, starts the view and arms a timeout timer. Success,
 * error and timeout each stop the view and cancel the timer before or after informing the
 * listener. Listener calls run on whichever thread raised them: the frame worker, the HTTP
 * callback or the timer thread.
 */
package com.netease.nis.ocr;

import android.content.Context;

import com.netease.nis.ocr.utils.Util;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class OcrScanner {
    private static OcrScanner sInstance;
    private Context mContext;
    private OcrScanView mOcrView;
    private String mImagesPath;
    private String mModelsPath;
    private OcrCropListener cropListener;
    /**
     * Default of 2 * 60 * 1000 = 120000 ms.
     */
    private long mTimeOut = 2 * 60 * 1000;
    private Timer mTimeoutTimer;
    private String businessId;
    private CheckHelper checkHelper = new CheckHelper();
    private int scanType = SCAN_TYPE_AVATAR;

    public static final String TAG = "OCR";
    public static final String SDK_VERSION = "1.0.0";
    private static final String MODELS = "models";
    private static final String IMAGES = "images";

    public static final int SCAN_TYPE_NATIONAL_EMBLEM = 0;
    public static final int SCAN_TYPE_AVATAR = 1;
    private static final String STORE_IMAGES_PATH = "/nis/images";

    public static OcrScanner getInstance() {
        if (sInstance == null) {
            synchronized (OcrScanner.class) {
                if (sInstance == null) {
                    sInstance = new OcrScanner();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, OcrScanView ocrScanView, String businessId) {
        // Keeping the application context means the singleton does not hold on to the caller's
        // Activity.
        mContext = context.getApplicationContext();
        mOcrView = ocrScanView;
        this.businessId = businessId;
        // freeModel uses mContext, so it must run after the context is stored.
        freeModel();
    }

    /**
     * start scan
     */
    public void start() {
        try {
            // The check reports only through callbacks, and scanning starts below whatever it
            // returns; an invalid id stops the scan later.
            checkHelper.verifyBusinessId(businessId);
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorCallback(0, e.toString());
        }
        // Without init, mOcrView is null, so neither the view nor the timer is started.
        if (mOcrView != null) {
            mOcrView.start();
            startOvertimeTimer();
        }
    }

    /**
     * stop scan
     */
    public void stop() {
        if (mOcrView != null) {
            mOcrView.stop();
        }
        cancelTimer();
    }

    /**
     * 设置扫描类型： {@link #SCAN_TYPE_AVATAR} OCR扫描头像面 | {@link #SCAN_TYPE_NATIONAL_EMBLEM} OCR扫描国徽面
     *
     * @param scanType 扫描类型
     */
    public void setScanType(int scanType) {
        // Read when the preview starts, so it must be set before start to take effect.
        this.scanType = scanType;
    }

    int getScanType() {
        return scanType;
    }

    /**
     * 设置结果回调
     *
     * @param cropListener 结果回调
     */
    public void setCropListener(OcrCropListener cropListener) {
        this.cropListener = cropListener;
    }

    /**
     * 设置扫描超时时间,默认120s
     *
     * @param timeOut 超时时间（毫秒）
     */
    public void setTimeOut(long timeOut) {
        // Only timers started after this call use the new value.
        mTimeOut = timeOut;
    }

    OcrCropListener getCropListener() {
        return cropListener;
    }

    void notifySuccessCallback(String imagePath) {
        if (cropListener != null) {
            cropListener.onSuccess(imagePath);
        }
        // Scanning stops after the listener returns.
        stop();
    }

    void notifyErrorCallback(int errorCode, String errorMessage) {
        if (cropListener != null) {
            cropListener.onError(errorCode, errorMessage);
        }
        stop();
    }

    String getModelsPath() {
        return mModelsPath;
    }

    String getImagesPath(){
        return mImagesPath;
    }

    private void freeModel() {
        // The path ends with a separator, for example "<files dir>/models/", and the assets are
        // copied into it.
        mModelsPath = mContext.getFileStreamPath(MODELS).getAbsolutePath() + File.separator;
        mImagesPath = Util.createAndGetImagesPath(mContext, STORE_IMAGES_PATH);
        Util.copyAssetsToDest(mContext, MODELS, mModelsPath);
    }

    private void startOvertimeTimer() {
        // Cancelling first leaves at most one pending timeout after repeated start calls.
        cancelTimer();
        mTimeoutTimer = new Timer("timeout");
        mTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; stop cancels this same timer after its only run.
                stop();
                if (cropListener != null) {
                    cropListener.onOverTime();
                }
            }
        }, mTimeOut);
    }

    private void cancelTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            // purge drops the cancelled task from the timer's queue.
            mTimeoutTimer.purge();
        }
    }
}
