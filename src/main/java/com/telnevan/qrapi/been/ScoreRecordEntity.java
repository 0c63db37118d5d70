/*
 * Holds one page of credit records as a list. Each record pairs a time string, a behaviour text
 * and an int amount.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of the user's credit records: what earned how many credits when.
 */
public class ScoreRecordEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Kept as received text; no date parsing is done here, so ordering records by time means
         * parsing this string first.
         */
        private String createTime;
        private String userBehavior;
        /**
         * The change for this one record; nothing here sums records into a running total.
         */
        private int increNum;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserBehavior() {
            return userBehavior;
        }

        public void setUserBehavior(String userBehavior) {
            this.userBehavior = userBehavior;
        }

        public int getIncreNum() {
            return increNum;
        }

        public void setIncreNum(int increNum) {
            this.increNum = increNum;
        }
    }
}
