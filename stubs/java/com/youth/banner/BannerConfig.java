// Stand-in for the youth Banner library: only the members this project calls.
package com.youth.banner;

/**
 * Banner settings.
 */
public final class BannerConfig {

    /** Indicator gravity: the dots centred at the bottom. */
    public static final int CENTER = 6;

    private BannerConfig() {
    }
}
