package com.telnevan.qrapi.been;

/**
 * One school news item: its title, text, web page and share link.
 */
public class ActionDetailEntity {

    private String title;
    private String content;
    private String detailUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
