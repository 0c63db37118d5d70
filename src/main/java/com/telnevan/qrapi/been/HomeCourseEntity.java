/*
 * Holds one page of course entries. Each entry has display data (title, a cover image or several
 * images, a label), purchase state, four price fields and view and play counters. Only the two
 * counters have setters, so they are the only values a caller can change on an entry after the
 * page arrives.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of courses.
 */
public class HomeCourseEntity {

    /**
     * Stays null until filled, since there is no constructor or setter for it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One course (courseType 1 is an article course).
     */
    public static class ListBean {

        private int id;
        private String title;
        private String img;
        /**
         * Kept beside img, so one course can carry both a single cover and a list of images.
         */
        private List<String> imgList;
        private String label;
        private int courseType;
        private int isFree;
        private int isOrdered;
        private double price;
        private double presentPrice;
        private double linePrice;
        private double originalPrice;
        private int showCount;
        private int playNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public String getLabel() {
            return label;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsOrdered() {
            return isOrdered;
        }

        public double getPrice() {
            return price;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public double getLinePrice() {
            return linePrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getShowCount() {
            return showCount;
        }

        /**
         * Lets the shown count on the local copy change without building a new entry.
         */
        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }
    }
}
