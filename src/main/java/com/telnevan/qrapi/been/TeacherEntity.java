/*
 * Wraps a list of teacher summaries, each with an int id, name, image URL and detail text. Fields
 * are stored and returned exactly as given, with no checks.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the teachers of a school or institution.
 */
public class TeacherEntity {

    /**
     * Null until setList is called; getList hands back that same list reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * A primitive int, so an entry whose id was never set reads as 0, not null.
         */
        private int id;
        private String teacherName;
        private String imgUrl;
        private String detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }
}
