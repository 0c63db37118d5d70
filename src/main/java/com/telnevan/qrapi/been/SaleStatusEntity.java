/*
 * Holds the user type, the application status code, a rejection reason, a removal reason and an
 * invite code with plain accessors.
 */
package com.telnevan.qrapi.been;

/**
 * The user's distribution application: status 0 in review, 1 approved, 2 rejected, 3 removed;
 * userType 1 is an official sales person.
 */
public class SaleStatusEntity {

    private int userType;
    /**
     * Defaults to 0 when never set, which reads as in review under the codes above, not as absent.
     */
    private int status;
    /**
     * Nothing here ties the reasons to the status; each is just a nullable string.
     */
    private String rejectReason;
    private String delReason;
    private String inviteCode;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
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
