/*
 * Carries a teacher's name, image URL, free-text detail and an ordered list of title and content
 * experience entries. Values are only stored and returned, and every field is null until its
 * setter is called.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Detail of one teacher of a school or institution, with the teacher's experience.
 */
public class TeacherDetailEntity {

    private String teacherName;
    private String imgUrl;
    private String detail;
    /**
     * Stored by reference: the getter returns the same list the setter was given, so changes
     * through it are shared, and a null list must be checked before iterating.
     */
    private List<TeacherExperienceListBean> teacherExperienceList;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<TeacherExperienceListBean> getTeacherExperienceList() {
        return teacherExperienceList;
    }

    public void setTeacherExperienceList(List<TeacherExperienceListBean> teacherExperienceList) {
        this.teacherExperienceList = teacherExperienceList;
    }

    /**
     * One experience entry, a title with its content text; both stay null if never set.
     */
    public static class TeacherExperienceListBean {

        private String title;
        private String content;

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
    }
}
