package com.telnevan.qrapi.been;

/**
 * A subject that the teacher teaches and can give homework in.
 */
public class WorkTeacherEntity {

    private int subjectId;
    private String subName;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
