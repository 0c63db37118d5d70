// Stand-in for the BGAQRCode library: only the members this project calls.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * The scanner view used in layouts.
 */
public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Which codes to look for. No picture is decoded here (text comes in already decoded through
     * feedDecodedText), so this changes nothing.
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
    }
}
