/*
 * Wraps one page of activity items as a single list. Each item carries an int id, a title, a
 * picture and a view count, with plain accessors.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of a school's or institution's activities (school news).
 */
public class SchoolActionEntity {

    /**
     * Null until set; no empty list is made by default, so check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String pic;
        /**
         * A plain int held as given; nothing here changes it when an item is read.
         */
        private int showCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }
    }
}
