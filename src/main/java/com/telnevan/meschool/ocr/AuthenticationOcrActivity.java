/*
 * Runs the ID card scanner for one side and returns the cropped image path to
 * AuthenticationActivity. The side read in getBundleExtras sets the title and the scanner's scan
 * type, and it later picks the extra key that carries the result. The scanner is set up once in
 * initViewsAndEvents, started on each resume and stopped on each pause. Each scanner callback is
 * moved onto the UI thread before it shows anything or navigates.
 */
package com.telnevan.meschool.ocr;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nis.ocr.OcrCropListener;
import com.netease.nis.ocr.OcrScanView;
import com.netease.nis.ocr.OcrScanner;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.ui.dialog.TipDialog;
import com.telnevan.meschool.R;

/**
 * Scans one side of the ID card ("scan_type": "front" for the portrait side, "back" for the emblem
 * side) and hands the cropped picture back to {@link AuthenticationActivity}. Opened again without a
 * side (from the time-out tip), it scans the side asked for last.
 */
public class AuthenticationOcrActivity extends BaseActivity {

    private static final String OCR_BUSINESS_ID = "ocr-business-id";

    /**
     * Static, so the last side asked for outlives this activity instance and is reused when an
     * intent brings no scan_type. It starts as the portrait side.
     */
    private static String sScanType = "front";

    private OcrScanView mOcrScanView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        String scanType = extras.getString("scan_type");
        if (scanType != null) {
            sScanType = scanType;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_authentication_ocr;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("front".equals(sScanType) ? "拍摄身份证人像面" : "拍摄身份证国徽面");
        mOcrScanView = findViewById(R.id.ocr_scan_view);
        OcrScanner scanner = OcrScanner.getInstance();
        scanner.init(this, mOcrScanView, OCR_BUSINESS_ID);
        // Any value other than "front" scans the emblem side, so the title, scan type and result
        // key always agree.
        scanner.setScanType("front".equals(sScanType) ? OcrScanner.SCAN_TYPE_AVATAR : OcrScanner.SCAN_TYPE_NATIONAL_EMBLEM);
        scanner.setCropListener(new OcrCropListener() {
            @Override
            public void onSuccess(final String imagePath) {
                runOnUiThread(() -> backWithPicture(imagePath));
            }

            @Override
            public void onError(int errorCode, final String errorMessage) {
                runOnUiThread(() -> ToastUtils.errorToast(mContext, errorMessage));
            }

            @Override
            public void onOverTime() {
                runOnUiThread(() -> {
                    TipDialog dialog = new TipDialog(AuthenticationOcrActivity.this);
                    dialog.setOwnerActivity(AuthenticationOcrActivity.this);
                    dialog.show();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started once laid out, so the scan region is the mask's real position.
        mOcrScanView.post(() -> OcrScanner.getInstance().start());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start posted in onResume, so the scan runs only while the screen is in
        // the foreground.
        OcrScanner.getInstance().stop();
    }

    private void backWithPicture(String imagePath) {
        Intent intent = new Intent(this, AuthenticationActivity.class);
        // The same side check picks the key, so a front scan fills frontal_pic_path and any other
        // fills back_pic_path.
        intent.putExtra("front".equals(sScanType) ? "frontal_pic_path" : "back_pic_path", imagePath);
        // CLEAR_TOP with SINGLE_TOP brings back an AuthenticationActivity already in the task and
        // hands it this intent rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered with the event bus, so onEventComming receives nothing and stays empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
