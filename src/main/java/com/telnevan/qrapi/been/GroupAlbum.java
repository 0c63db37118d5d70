package com.telnevan.qrapi.been;

/**
 * One picture or video (sourceType 1 or 3) of a group album.
 */
public class GroupAlbum {

    private int sourceType;
    private String uri;

    public int getSourceType() {
        return sourceType;
    }

    public String getUri() {
        return uri;
    }
}
