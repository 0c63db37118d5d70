package com.pelrolio.library.utils;

/**
 * Filters out repeated taps.
 */
public class DoubleClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when this tap comes less than 500 ms after the previous one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return fast;
    }
}
