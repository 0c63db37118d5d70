package com.telnevan.meschool.entity;

/**
 * The marking of one answer in the phone exam marking: question number, score and the excellent,
 * exception and review flags ("1" set, "0" not).
 */
public class PhoneDetailEntity {

    private String id;
    private String num;
    private String score;
    private String isExcellent;
    private String isException;
    private String isReview;

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setIsExcellent(String isExcellent) {
        this.isExcellent = isExcellent;
    }

    public void setIsException(String isException) {
        this.isException = isException;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    // fastjson writes a bean through its getters: without them each marking is sent as {}.
    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getScore() {
        return score;
    }

    public String getIsExcellent() {
        return isExcellent;
    }

    public String getIsException() {
        return isException;
    }

    public String getIsReview() {
        return isReview;
    }
}
