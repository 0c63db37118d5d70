package com.netease.nis.ocr;

/**
 * Result callback of {@link OcrScanner}: the saved picture of the card, an error, or the scan timing out.
 */
public interface OcrCropListener {

    void onSuccess(String imagePath);

    void onError(int errorCode, String errorMessage);

    void onOverTime();
}
