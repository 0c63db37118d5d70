package com.telnevan.qrapi.been;

/**
 * One ticket category of an activity time; click marks the chosen one.
 */
public class TicketTypeEntity {

    private String id;
    private String content;
    private boolean click;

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

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
