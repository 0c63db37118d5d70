/*
 * Groups four notification summaries of the nested IndexNotification type, each reached through
 * its own getter and setter. The four slots are told apart only by which field holds them.
 * IndexNotification also carries its own type int, which nothing here checks against the slot. Any
 * slot reads null until it is set.
 */
package com.telnevan.qrapi.been;

public class MessageListIndexNotificationEntity {

    private IndexNotification reportLog;
    private IndexNotification teacherInform;
    private IndexNotification adminInform;
    private IndexNotification schoolInform;

    public IndexNotification getReportLog() {
        return reportLog;
    }

    public void setReportLog(IndexNotification reportLog) {
        this.reportLog = reportLog;
    }

    public IndexNotification getTeacherInform() {
        return teacherInform;
    }

    public void setTeacherInform(IndexNotification teacherInform) {
        this.teacherInform = teacherInform;
    }

    public IndexNotification getAdminInform() {
        return adminInform;
    }

    public void setAdminInform(IndexNotification adminInform) {
        this.adminInform = adminInform;
    }

    public IndexNotification getSchoolInform() {
        return schoolInform;
    }

    public void setSchoolInform(IndexNotification schoolInform) {
        this.schoolInform = schoolInform;
    }

    public static class IndexNotification {

        /**
         * The publish time is kept as a String and never parsed here.
         */
        private String publishTime;
        private String content;
        /**
         * An int count that reads 0 when unset, so an unset value cannot be told apart from zero
         * unread.
         */
        private int notReadNumber;
        private int type;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getNotReadNumber() {
            return notReadNumber;
        }

        public void setNotReadNumber(int notReadNumber) {
            this.notReadNumber = notReadNumber;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
