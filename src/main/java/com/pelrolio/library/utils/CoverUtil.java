package com.pelrolio.library.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether a view inside a scrolling page is still on screen.
 */
public class CoverUtil {

    /**
     * True while some part of the view is visible; false once it has been scrolled out of sight.
     */
    public static boolean isCover(View view) {
        return view.getLocalVisibleRect(new Rect());
    }
}
