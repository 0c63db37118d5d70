/*
 * Holds a page of courses as Course rows with an id, title, image, label, price, order and publish
 * states, and play history. Only lastPlayTime has a setter, so it is the one value a caller can
 * refresh on an existing row.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the user's courses.
 */
public class CourseListEntity {

    private List<Course> list;

    public List<Course> getList() {
        return list;
    }

    /**
     * One bought or played course.
     */
    public static class Course {

        private int id;
        private String title;
        private String img;
        private String label;
        /**
         * A double, so a price such as 0.1 is held as a binary approximation; formatting, for
         * example to two decimals, is left to the caller.
         */
        private double price;
        /**
         * isOrdered, courseType and publishStatus are int codes whose meanings are not defined in
         * this class.
         */
        private int isOrdered;
        private int courseType;
        private int publishStatus;
        /**
         * A string with no format enforced here.
         */
        private String lastPlayTime;
        private int playRecordId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLabel() {
            return label;
        }

        public double getPrice() {
            return price;
        }

        public int getIsOrdered() {
            return isOrdered;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public String getLastPlayTime() {
            return lastPlayTime;
        }

        public void setLastPlayTime(String lastPlayTime) {
            this.lastPlayTime = lastPlayTime;
        }

        public int getPlayRecordId() {
            return playRecordId;
        }
    }
}
