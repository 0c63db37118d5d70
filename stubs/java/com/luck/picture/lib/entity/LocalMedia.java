// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib.entity;

import java.net.URLConnection;

/**
 * One chosen file: its path and, when compression was asked for, the compressed copy's path.
 * Nothing is cropped here, so there is never a crop path.
 */
public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    /**
     * The MIME type by the file name, "image/jpeg" when the name tells none.
     */
    public String getPictureType() {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "image/jpeg";
    }

    /**
     * Same as getPictureType().
     */
    public String getMimeType() {
        return getPictureType();
    }
}
