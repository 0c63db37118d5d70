/*
 * Wraps a page of schools or institutions as one list. Each item holds an int id, a name, an
 * image, an address and an introduction, all read and set through plain accessors.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of schools or institutions (lists, search, recommended schools).
 */
public class SchoolOrBrandEntity {

    /**
     * Null until set. A missing list and an empty page are distinct cases, so check for null
     * before reading the size.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * An int here. School's constructor also narrows its long id argument to int, so ids from
         * both types compare as ints.
         */
        private int id;
        private String name;
        private String schoolImg;
        private String address;
        private String introduce;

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

        public String getSchoolImg() {
            return schoolImg;
        }

        public void setSchoolImg(String schoolImg) {
            this.schoolImg = schoolImg;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
