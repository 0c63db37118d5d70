package com.telnevan.qrapi.been;

/**
 * One notice in the list of all the user's notices; isDeal "1" once the invitation was answered.
 */
public class NotificationBean {

    private int informId;
    private String isDeal;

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
}
