package com.telnevan.qrapi.been;

/**
 * Posted when a class circle post is deleted: the post id.
 */
public class CommunityDeleteEntity {

    private String classId;

    public CommunityDeleteEntity(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }
}
