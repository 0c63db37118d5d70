package com.telnevan.meschool.entity;

/**
 * A shop page to open in the shop: its module and the id of what it shows.
 */
public class ShopEntity {

    private String module;
    private InfoBean info;

    public void setModule(String module) {
        this.module = module;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
