package com.telnevan.qrapi.been;

/**
 * One notice in the list of all the user's notices; isDeal "1" once the invitation was answered.
 * An invitation carries the invite code to join with and the identity it invites to (identify 2
 * parent, 3 teacher); a plain notice has no invite code.
 */
public class NotificationBean {

    private int informId;
    private String isDeal;
    private String title;
    private String content;
    private String publishTime;
    private String inviteCode;
    private int identify;

    public int getInformId() {
        return informId;
    }

    public void setInformId(int informId) {
        this.informId = informId;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }
}
