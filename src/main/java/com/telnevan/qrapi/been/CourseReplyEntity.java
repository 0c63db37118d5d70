/*
 * Holds one page of replies as a total count and a list of reply rows, each with an author name,
 * image, content and creation time. Every row field has a setter, so a caller can build a reply
 * locally before adding it to the stored list returned by getList.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of replies.
 */
public class CourseReplyEntity {

    /**
     * Independent of the list's size; adding a row to the list does not update it.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One reply.
     */
    public static class ListBean {

        private String userName;
        private String img;
        private String discussContent;
        /**
         * Kept as a string, so it must be parsed before use, and multiplied by 1000 for a
         * millisecond value: "60" becomes 60000.
         */
        private String createTime; // seconds

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDiscussContent() {
            return discussContent;
        }

        public void setDiscussContent(String discussContent) {
            this.discussContent = discussContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
