/*
 * Holds four String values, set and read through plain accessors that perform no checks.
 */
package com.telnevan.qrapi.been;

public class FengIdEntity {

    /**
     * This is a String, not a boolean, so callers compare its text. It stays null until setFlag
     * runs.
     */
    private String flag;
    private String phoenixStudentId;
    private String meschoolStudentId;
    private String userRoleId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMeschoolStudentId() {
        return meschoolStudentId;
    }

    public void setMeschoolStudentId(String meschoolStudentId) {
        this.meschoolStudentId = meschoolStudentId;
    }

    public String getPhoenixStudentId() {
        return phoenixStudentId;
    }

    public void setPhoenixStudentId(String phoenixStudentId) {
        this.phoenixStudentId = phoenixStudentId;
    }

    public String getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(String userRoleId) {
        this.userRoleId = userRoleId;
    }
}
