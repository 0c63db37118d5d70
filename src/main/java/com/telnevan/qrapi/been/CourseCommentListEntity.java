/*
 * Holds one page of comments: a total count and the list for this page. Every field of a comment
 * has a setter, so a caller can build a comment locally and insert it into the list returned by
 * getList, which is the stored list itself.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of comments on a course or news item.
 */
public class CourseCommentListEntity {

    /**
     * Stored apart from the list, so it does not follow the list's size: after a caller inserts
     * one comment into a page with total 12, getTotal still returns 12.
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
     * One comment.
     */
    public static class ListBean {

        private String userName;
        private String icon;
        private String content;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
