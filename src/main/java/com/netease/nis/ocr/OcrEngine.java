/*
 * Native OCR bridge loaded from ocr_scan; init precedes ocrScan, and destroy releases it.
 */
package com.netease.nis.ocr;

public class OcrEngine {
    static {
        System.loadLibrary("ocr_scan");
    }

    public native static boolean init(String modelsPath, String imagePath);

    public native static boolean ocrScan(byte[] imgData, int w, int h, int pts[], boolean frontal);

    public native static void destroy();
}
