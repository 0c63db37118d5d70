/*
 * Wraps one news item in an outer object whose single field is news, so callers read getNews()
 * first. NewsBean carries the item's id, title and links, its comment counter, and the reader's
 * own flags. Every field has a setter, so a holder can change counts and flags in place.
 */
package com.telnevan.qrapi.been;

/**
 * Detail of one news item with the reader's own like and collect flags (1 = yes).
 */
public class NewsDetailEntity {

    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public static class NewsBean {

        private int id;
        private String title;
        /**
         * detailUrl and shareUrl are separate links; nothing here derives one from the other.
         */
        private String detailUrl;
        private String shareUrl;
        /**
         * iscomment is a flag held apart from commentcount; a count of 0 does not by itself set or
         * clear it.
         */
        private int commentcount;
        private int iscomment;
        /**
         * The two flags hold 1 for yes, per the class note. A missing field leaves the int at 0,
         * so it never reads as yes.
         */
        private int myFabulousAccount;
        private int myCollectionAccount;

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

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getIscomment() {
            return iscomment;
        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;
        }

        public int getMyFabulousAccount() {
            return myFabulousAccount;
        }

        public void setMyFabulousAccount(int myFabulousAccount) {
            this.myFabulousAccount = myFabulousAccount;
        }

        public int getMyCollectionAccount() {
            return myCollectionAccount;
        }

        public void setMyCollectionAccount(int myCollectionAccount) {
            this.myCollectionAccount = myCollectionAccount;
        }
    }
}
