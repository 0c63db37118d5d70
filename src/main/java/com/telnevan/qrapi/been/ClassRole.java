package com.telnevan.qrapi.been;

/**
 * The user's role in one class (3: head teacher).
 */
public class ClassRole {

    private int classId;
    private int roleType;

    public int getClassId() {
        return classId;
    }

    public int getRoleType() {
        return roleType;
    }
}
