// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.constant;

/**
 * Time units in milliseconds.
 */
public final class TimeConstants {

    public static final int SEC = 1000;

    private TimeConstants() {
    }
}
