// Stand-in for the BGAQRCode library: only the members this project calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The scanner view. This host has no camera: the dark area stands for the camera picture, and
 * {@link #feedDecodedText(String)} stands for a camera frame in which a code was decoded.
 */
public class QRCodeView extends FrameLayout {

    /**
     * Told about scan results and the camera.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(-1, -1));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOn = true;
    }

    /**
     * Starts looking for codes and shows the scan box.
     */
    public void startSpotAndShowRect() {
        spotting = true;
        scanBoxView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops looking for codes and hides the scan box.
     */
    public void stopCamera() {
        cameraOn = false;
        spotting = false;
        scanBoxView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * A code read as text: the delegate gets it while the camera is on and the view is looking
     * for codes; otherwise it is dropped, as a camera frame would be.
     */
    public void feedDecodedText(String text) {
        if (cameraOn && spotting && delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
