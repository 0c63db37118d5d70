/*
 * Wraps one page of collected items as a list of ListBean rows. Each row carries a resource id,
 * title, link and several status values kept as strings, plus two int counters. Only the counters
 * have setters, so they are the only row values a caller can change after the object is filled.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the user's collection.
 */
public class CollectEntity {

    /**
     * Null until filled from outside, since nothing here assigns it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One collected news item or course.
     */
    public static class ListBean {

        private String resourceId;
        private String title;
        private String uri;
        /**
         * isFree, status, publishStatus, publishtype and isdel are strings, so checks against them
         * must compare string values such as "1", not ints.
         */
        private String isFree;
        private int courseType;
        private String status;
        private String publishStatus;
        private String publishtype;
        private String isdel;
        private int discusscount;
        private int showcount;

        public String getResourceId() {
            return resourceId;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        public String getIsFree() {
            return isFree;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getStatus() {
            return status;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public String getPublishtype() {
            return publishtype;
        }

        public String getIsdel() {
            return isdel;
        }

        public int getDiscusscount() {
            return discusscount;
        }

        /**
         * Overwrites the stored count with no bounds check, so a negative value is kept as given.
         */
        public void setDiscusscount(int discusscount) {
            this.discusscount = discusscount;
        }

        public int getShowcount() {
            return showcount;
        }

        public void setShowcount(int showcount) {
            this.showcount = showcount;
        }
    }
}
