package com.telnevan.qrapi.been;

/**
 * The "about us" page: the address of its web page.
 */
public class AboutEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
