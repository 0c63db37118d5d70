/*
 * Registers a global layout listener on the content view. On each layout pass it reads the
 * window's visible frame and sets the view's height to that frame's bottom edge, requesting a new
 * layout only when the value changed. The listener holds the instance, so assistActivity needs to
 * keep no reference.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a content view above a virtual navigation bar: its height follows the visible part of the
 * window.
 */
public class AndroidWorkaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams frameLayoutParams;
    /**
     * The last height applied; it starts at 0, so the first layout pass sets the height unless the
     * frame's bottom is 0.
     */
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        frameLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // For example, if a bar covers the lowest 126 px of a 1920 px screen, the bottom is 1794
        // and that becomes the height.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            // Changes the params object in place; requestLayout makes the new height take effect.
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * True when the system shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such resource, and the answer is then
        // false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
