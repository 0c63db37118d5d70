package com.telnevan.errortopic.entity;

/**
 * One chosen wrong question in the submit request body ("questionInfo" entries).
 */
public class RequestTopicEntity {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
