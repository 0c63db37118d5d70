/*
 * Converts dp to pixels by the screen density.
 */
package com.pelrolio.library.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result, for example 1.5 dp at density 3 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
