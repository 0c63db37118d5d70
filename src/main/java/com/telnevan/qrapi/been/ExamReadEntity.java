/*
 * Holds a read-over summary together with per-item rows in ReadOverListBean, using getters and
 * setters only. The summary values are stored apart from the rows, so totalNoReadOverCount is not
 * summed from the rows' noReadOverCount and can disagree with them. Unset ints read 0, while
 * Strings and the list read null.
 */
package com.telnevan.qrapi.been;

import java.util.List;

public class ExamReadEntity {

    /**
     * Rates are kept as Strings, so any numeric comparison needs parsing and must handle null.
     */
    private String hasReadOverRate;
    private int totalNoReadOverCount;
    /**
     * This is a boxed Integer, so it reads null when unset, and assigning the getter's result to
     * an int in that case throws NullPointerException.
     */
    private Integer reviewSameRateWarn;
    private List<ReadOverListBean> readOverList;

    public String getHasReadOverRate() {
        return hasReadOverRate;
    }

    public void setHasReadOverRate(String hasReadOverRate) {
        this.hasReadOverRate = hasReadOverRate;
    }

    public int getTotalNoReadOverCount() {
        return totalNoReadOverCount;
    }

    public void setTotalNoReadOverCount(int totalNoReadOverCount) {
        this.totalNoReadOverCount = totalNoReadOverCount;
    }

    public Integer getReviewSameRateWarn() {
        return reviewSameRateWarn;
    }

    public void setReviewSameRateWarn(Integer reviewSameRateWarn) {
        this.reviewSameRateWarn = reviewSameRateWarn;
    }

    public List<ReadOverListBean> getReadOverList() {
        return readOverList;
    }

    public void setReadOverList(List<ReadOverListBean> readOverList) {
        this.readOverList = readOverList;
    }

    public static class ReadOverListBean {

        private int num;
        private int hasReadOverCount;
        private int noReadOverCount;
        private int standardScore;
        /**
         * Stored as a double while standardScore is an int, and no code here relates the two.
         */
        private double aveScore;
        private String reviewSameRate;
        /**
         * Initialised to false, which is also the boolean default. The getter is named isFlag, in
         * the boolean accessor style.
         */
        private boolean flag =false;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReviewSameRate() {
            return reviewSameRate;
        }

        public void setReviewSameRate(String reviewSameRate) {
            this.reviewSameRate = reviewSameRate;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getHasReadOverCount() {
            return hasReadOverCount;
        }

        public void setHasReadOverCount(int hasReadOverCount) {
            this.hasReadOverCount = hasReadOverCount;
        }

        public int getNoReadOverCount() {
            return noReadOverCount;
        }

        public void setNoReadOverCount(int noReadOverCount) {
            this.noReadOverCount = noReadOverCount;
        }

        public int getStandardScore() {
            return standardScore;
        }

        public void setStandardScore(int standardScore) {
            this.standardScore = standardScore;
        }

        public double getAveScore() {
            return aveScore;
        }

        public void setAveScore(double aveScore) {
            this.aveScore = aveScore;
        }
    }
}
