// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib.config;

/**
 * Request code and selection mode constants.
 */
public final class PictureConfig {

    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
