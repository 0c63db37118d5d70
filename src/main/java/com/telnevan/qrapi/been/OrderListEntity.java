/*
 * Holds a list of ListBean rows, each a flat record of one activity's id, title, images, prices,
 * stock, start and end time strings and show count, read and written only through getters and
 * setters. No method computes or checks anything, so any value given is kept as is, even a lowest
 * price above the highest.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of activities (the lists of the activity tabs, the search and an institution's
 * activities).
 */
public class OrderListEntity {

    /**
     * Null until setList is called; the setter keeps the caller's list, so later changes to that
     * list show through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be built without an OrderListEntity; it shares its simple name with
     * OrderSortEntity.ListBean but is an unrelated type.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String coverImg;
        private List<String> imgList;
        /**
         * Prices are double, so decimal amounts are binary approximations: 0.1 plus 0.2 gives
         * 0.30000000000000004, which matters if prices are summed or compared for equality.
         */
        private double lowestPrice;
        private double higestPrice;
        private double originalPrice;
        private double presentPrice;
        /**
         * An int, not a boolean, so any number passes through unchanged; it is 0 when never set.
         */
        private int isFree;
        /**
         * The only boxed number here: it stays null when never set, while the int and double
         * fields fall back to 0.
         */
        private Integer totalStock;
        /**
         * Kept as text; nothing here parses or compares the two times.
         */
        private String enterStartTime;
        private String enterEndTime;
        private int showCount;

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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public double getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(double lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public double getHigestPrice() {
            return higestPrice;
        }

        public void setHigestPrice(double higestPrice) {
            this.higestPrice = higestPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public Integer getTotalStock() {
            return totalStock;
        }

        public void setTotalStock(Integer totalStock) {
            this.totalStock = totalStock;
        }

        public String getEnterStartTime() {
            return enterStartTime;
        }

        public void setEnterStartTime(String enterStartTime) {
            this.enterStartTime = enterStartTime;
        }

        public String getEnterEndTime() {
            return enterEndTime;
        }

        public void setEnterEndTime(String enterEndTime) {
            this.enterEndTime = enterEndTime;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }
    }
}
