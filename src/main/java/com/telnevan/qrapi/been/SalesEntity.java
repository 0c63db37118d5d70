/*
 * Holds one menu entry's icon, name, code and URL, set by the constructor, plus four application
 * fields that callers fill through setters afterwards. Those four match SaleStatusEntity's fields
 * by name and type, leaving out only userType, so values can be copied across one by one.
 */
package com.telnevan.qrapi.been;

/**
 * One distribution entry of the Mine screen (synCode distCenter, distUserApply, inviteUser or
 * distGoods); the apply entry also carries the user's application state.
 */
public class SalesEntity {

    private int icon;
    private String name;
    private String synCode;
    private String synUrl;
    /**
     * 0 is also the default, so an entry never updated cannot be told apart from one whose status
     * is 0.
     */
    private int status;
    private String rejectReason;
    private String delReason;
    private String inviteCode;

    /**
     * No constructor takes the last four fields, so after construction status is 0 and the three
     * strings are null until set.
     */
    public SalesEntity(int icon, String name, String synCode, String synUrl) {
        this.icon = icon;
        this.name = name;
        this.synCode = synCode;
        this.synUrl = synUrl;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSynCode() {
        return synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    public String getSynUrl() {
        return synUrl;
    }

    public void setSynUrl(String synUrl) {
        this.synUrl = synUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
