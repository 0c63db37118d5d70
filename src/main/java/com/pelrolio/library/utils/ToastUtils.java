/*
 * Each method shows msg in a Toast.LENGTH_SHORT toast on the given context. None adds an icon or
 * style of its own, so the three look alike, and each call must come from a thread with a Looper.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for plain, success and error messages.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void successToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void errorToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
