/*
 * Holds a page of comments as a list of Comment rows, each with an author, icon, text, star
 * rating, picture links, a reply and a creation time. Every value is a string read through a
 * getter with no parsing, so callers convert the stars and time themselves.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of comments on an activity.
 */
public class Comments {

    private List<Comment> list;

    public List<Comment> getList() {
        return list;
    }

    /**
     * One comment with its stars, pictures and the reply to it.
     */
    public static class Comment {

        private String userName;
        private String icon;
        private String isAnonymous; // 1 匿名
        private String content;
        /**
         * Stored as text, so a rating such as "4" must be parsed by the caller before any
         * arithmetic.
         */
        private String commentStar;
        private String commentImgUrls; // comma separated
        private String replyContent;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsAnonymous() {
            return isAnonymous;
        }

        public String getContent() {
            return content;
        }

        public String getCommentStar() {
            return commentStar;
        }

        public String getCommentImgUrls() {
            return commentImgUrls;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
