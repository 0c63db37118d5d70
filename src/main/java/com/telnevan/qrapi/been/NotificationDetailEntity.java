/*
 * Holds one notice's title, body, audience text and publish time, all as Strings with setters. The
 * detail has no id field, so the caller has to keep the id it asked for. publishTime is left
 * unparsed.
 */
package com.telnevan.qrapi.been;

/**
 * Detail of one system, school or teacher notice.
 */
public class NotificationDetailEntity {

    private String title;
    private String content;
    private String sendObject;
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendObject() {
        return sendObject;
    }

    public void setSendObject(String sendObject) {
        this.sendObject = sendObject;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
