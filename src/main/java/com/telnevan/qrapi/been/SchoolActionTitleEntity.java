package com.telnevan.qrapi.been;

/**
 * One category of school activities; flag marks the category chosen in the filter.
 */
public class SchoolActionTitleEntity {

    private String id;
    private String content;
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
