// Stand-in for the BGAQRCode library: only the members this project calls.
package cn.bingoogolapple.qrcode.core;

/**
 * Which codes to look for: TWO_DIMENSION is the 2D codes (QR and the like).
 */
public enum BarcodeType {
    TWO_DIMENSION
}
