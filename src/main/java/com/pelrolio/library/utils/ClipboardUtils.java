/*
 * Puts text on the system clipboard as the primary clip, using the running Application from
 * CommonUtils.getApp so callers need not pass a context.
 */
package com.pelrolio.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager manager = (ClipboardManager) CommonUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
