/*
 * Maps one page of news in the same two-level shape as the comment page: the outer list is a
 * ListBeanX, and its list holds the items. Each item keeps its id, its title, its publish time as
 * text, its view and praise counts, and a list of picture strings.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of news items: the server nests the item list inside its own list object.
 */
public class NewsEntity {

    /**
     * Callers reach the items with getList().getList(). An absent level stays null, so guard both
     * before iterating.
     */
    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public void setList(ListBeanX list) {
        this.list = list;
    }

    public static class ListBeanX {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * id is a String here, while NewsDetailEntity.NewsBean keeps its id as an int, so
             * moving an id from a list row to a detail needs a parse.
             */
            private String id;
            private String title;
            /**
             * publishtime stays unparsed text; any date handling is left to the reader of this
             * row.
             */
            private String publishtime;
            private int showcount;
            private int praisecount;
            /**
             * picList stays null when the answer omits it, so check it before calling size() or
             * get().
             */
            private List<String> picList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublishtime() {
                return publishtime;
            }

            public void setPublishtime(String publishtime) {
                this.publishtime = publishtime;
            }

            public int getShowcount() {
                return showcount;
            }

            public void setShowcount(int showcount) {
                this.showcount = showcount;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public List<String> getPicList() {
                return picList;
            }

            public void setPicList(List<String> picList) {
                this.picList = picList;
            }
        }
    }
}
