package com.telnevan.qrapi.been;

/**
 * The child's total score in one exam of the year; type is the exam's label on the chart.
 */
public class YearTotalScoreList {

    private String type;
    private int totalScore;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
