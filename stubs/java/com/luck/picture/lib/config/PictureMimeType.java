// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib.config;

/**
 * Media kinds: 1 image, 2 video, 3 audio; a picture type is a MIME type such as "image/jpeg".
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int isPictureType(String pictureType) {
        if (pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }
}
