package com.telnevan.qrapi.been;

import java.util.List;

/**
 * One subject's scores over the child's exams: highest, lowest and average, and the score of each
 * exam for the chart.
 */
public class SubjectScore {

    private float topScore;
    private float lowScore;
    private float avgScore;
    private List<SubjectScoreList> subjectScoreList;

    public float getTopScore() {
        return topScore;
    }

    public void setTopScore(float topScore) {
        this.topScore = topScore;
    }

    public float getLowScore() {
        return lowScore;
    }

    public void setLowScore(float lowScore) {
        this.lowScore = lowScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public List<SubjectScoreList> getSubjectScoreList() {
        return subjectScoreList;
    }

    public void setSubjectScoreList(List<SubjectScoreList> subjectScoreList) {
        this.subjectScoreList = subjectScoreList;
    }
}
