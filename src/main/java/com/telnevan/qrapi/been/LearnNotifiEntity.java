/*
 * Holds one learning report notice as read-only values: the ids of the notice, report, subject and
 * exam, plus two report links. Every field has only a getter, so nothing in this class ever
 * assigns them.
 */
package com.telnevan.qrapi.been;

/**
 * Push data of a learning report notice.
 */
public class LearnNotifiEntity {

    private String id;
    private String reportId;
    private String subjectId;
    private String examId;
    private String monthReportUrl;
    private String compareReportUrl;

    public String getId() {
        return id;
    }

    public String getReportId() {
        return reportId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public String getMonthReportUrl() {
        return monthReportUrl;
    }

    public String getCompareReportUrl() {
        return compareReportUrl;
    }
}
