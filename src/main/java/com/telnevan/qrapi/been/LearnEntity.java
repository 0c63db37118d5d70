/*
 * Holds a page of learning report notices. Each entry carries its text, exam name, the report,
 * subject and exam ids, and two report links, along with a read state and a local flag. Only
 * isRead and flag can be set, so a read can be marked and an entry picked for deletion on the
 * local copy without reloading.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of learning report notices.
 */
public class LearnEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One notice (noticeEvent 1 or 2); flag marks it for deletion.
     */
    public static class ListBean {

        private int id;
        /**
         * noticeEvent is a String, so compare it as text.
         */
        private String noticeEvent;
        private String content;
        private String examName;
        private String createTime;
        private int isRead;
        private int reportId;
        private int subjectId;
        private int examId;
        private String monthReportUrl;
        private String compareReportUrl;
        /**
         * Starts false, so no entry is picked until setFlag is called.
         */
        private boolean flag;

        public int getId() {
            return id;
        }

        public String getNoticeEvent() {
            return noticeEvent;
        }

        public String getContent() {
            return content;
        }

        public String getExamName() {
            return examName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getReportId() {
            return reportId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getExamId() {
            return examId;
        }

        public String getMonthReportUrl() {
            return monthReportUrl;
        }

        public String getCompareReportUrl() {
            return compareReportUrl;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
