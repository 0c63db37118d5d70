// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Dials the number straight away (needs the CALL_PHONE permission). */
    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
