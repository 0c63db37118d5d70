/*
 * Holds a page of hot news items, each an id, a title and a list of picture addresses, none of
 * which has a setter.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Hot news on the home page.
 */
public class HomeHotEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One news item.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * A list, so the picture count can vary by item; it stays null if never filled.
         */
        private List<String> picList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getPicList() {
            return picList;
        }
    }
}
