package com.telnevan.qrapi.been;

/**
 * Answer of the version check: isNeedUpdate "0" = none, "1" = optional, "2" = forced; the tip, the
 * change notes and the download URL.
 */
public class UpdateEntity {

    private String isNeedUpdate;
    private String tip;
    private String content;
    private String url;

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
