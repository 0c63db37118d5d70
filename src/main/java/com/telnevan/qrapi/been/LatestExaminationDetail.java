package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Scores of one exam, per subject, and the total over the year.
 */
public class LatestExaminationDetail {

    private String type;
    private int totalScore; // -1 暂无
    private List<SubjectScoreList> subjectScoreList;
    private List<YearTotalScoreList> yearTotalScoreList;

    public String getType() {
        return type;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public List<SubjectScoreList> getSubjectScoreList() {
        return subjectScoreList;
    }

    public List<YearTotalScoreList> getYearTotalScoreList() {
        return yearTotalScoreList;
    }
}
