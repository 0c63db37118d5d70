/*
 * Holds a list of id and name pairs, one ListBean per entry, with plain accessors and no checks.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The activity categories, one tab each.
 */
public class OrderSortEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different type from OrderListEntity.ListBean despite the shared simple name, so the import
     * decides which one is meant.
     */
    public static class ListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
