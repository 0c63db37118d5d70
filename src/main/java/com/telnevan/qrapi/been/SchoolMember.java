/*
 * Describes one teacher returned by a search: an id, display and account names, phone, job, avatar
 * and a presence flag. All fields are set and read through plain accessors with no checks.
 */
package com.telnevan.qrapi.been;

/**
 * A teacher of the school found by keyword; haveExist marks one already in the class.
 */
public class SchoolMember {

    /**
     * Kept as int, while Teacher keeps its id as long, so matching the two needs a cast.
     */
    private int id;
    private String name;
    private String userName;
    private String phone;
    private String job;
    private String icon;
    /**
     * A member whose flag was never set reads as false, exactly like one marked as not present.
     */
    private boolean haveExist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isHaveExist() {
        return haveExist;
    }

    public void setHaveExist(boolean haveExist) {
        this.haveExist = haveExist;
    }
}
