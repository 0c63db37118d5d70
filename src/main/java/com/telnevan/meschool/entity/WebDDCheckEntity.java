/*
 * Bean with two int fields, isConfirm and homeworkId, each read and written through a plain getter
 * and setter; both stay zero until set.
 */
package com.telnevan.meschool.entity;

public class WebDDCheckEntity {

    private int isConfirm;
    private int homeworkId;

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }
}
