package com.telnevan.qrapi.been;

/**
 * A score of one subject: in the latest exam (subject) or in one exam of a subject's history (type
 * is the exam's label).
 */
public class SubjectScoreList {

    private String subject;
    private String type;
    private float score;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
