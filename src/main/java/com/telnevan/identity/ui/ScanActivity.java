/*
 * Scans two-dimensional barcodes with a ZBar camera view and hands the decoded text back to the
 * caller as the "result" extra with RESULT_OK. The view is found in initViewsAndEvents, started in
 * onStart, stopped in onStop and released in onDestroy, so those lifecycle calls rely on
 * initViewsAndEvents having run first. ZBarView calls back into the Delegate methods: a decode
 * vibrates, toasts and finishes, a camera failure shows an error toast, and brightness changes add
 * or remove a hint in the scan-box tip.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.R;

@Route(path = "/identity/icon_scan")
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

  private ZBarView mZBarView;

  @Override
  protected void getBundleExtras(Bundle bundle) {

  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.identity_activity_qrcode_scan;
  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {

  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void initViewsAndEvents() {
    mZBarView = findViewById(R.id.zxingview);
    mZBarView.setDelegate(this);
    // Decoding only the scan-box area ignores codes that appear elsewhere in the camera frame.
    mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
    mZBarView.setType(BarcodeType.TWO_DIMENSION, null);
    setTitle("二维码");
  }

  @Override
  protected void onNetworkConnected(NetUtils.NetType type) {

  }

  @Override
  protected void onNetworkDisConnected() {

  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
    return null;
  }

  @Override
  protected boolean toggleOverridePendingTransition() {
    return false;
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    ToastUtils.showToast(this,"扫码成功");
    vibrate();

    Intent intent = new Intent();
    intent.putExtra("result", result);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onCameraAmbientBrightnessChanged(boolean isDark) {
    // Example: with tip "Scan" and isDark true the tip becomes "Scan" plus the hint on a new line;
    // a later false cuts everything from the hint onward, giving "Scan" again. The contains checks
    // keep the hint from being appended twice.
    String tipText = mZBarView.getScanBoxView().getTipText();
    String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
    if (isDark) {
      if (!tipText.contains(ambientBrightnessTip)) {
        mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
      }
    } else {
      if (tipText.contains(ambientBrightnessTip)) {
        tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
        mZBarView.getScanBoxView().setTipText(tipText);
      }
    }
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    ToastUtils.errorToast(this, "相机打开失败");
  }

  /**
   * 扫码成功后震动
   */
  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // The null check covers devices where the vibrator service is unavailable; otherwise it
    // vibrates for 200 milliseconds.
    if (vibrator != null) {
      vibrator.vibrate(200);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The camera opens each time the screen becomes visible, and scanning with the visible scan
    // box begins straight away.
    mZBarView.startCamera();
    mZBarView.startSpotAndShowRect();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    // Stopping before super.onStop frees the camera while the screen is hidden; onStart opens it
    // again.
    mZBarView.stopCamera();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    mZBarView.onDestroy();
    super.onDestroy();
  }
}
