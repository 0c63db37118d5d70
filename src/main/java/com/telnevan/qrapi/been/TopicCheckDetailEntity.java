/*
 * Holds one answer being marked on the phone, filled from the server's data and read back field by
 * field through plain getters and setters, with no logic or shared state of its own. Because it is
 * Serializable, a whole instance can be put into an Android Intent or Bundle, so every field must
 * stay of a serializable type.
 */
package com.telnevan.qrapi.been;

import java.io.Serializable;

/**
 * One student's answer to the question being marked, with the teacher's earlier marking (image,
 * voice, message) and the number of the next question.
 */
public class TopicCheckDetailEntity implements Serializable {

    private int id;
    /**
     * An int, while TopicCheckEntity holds question numbers as strings, so moving on to the next
     * question means converting between the two.
     */
    private int nextNum;
    private String studentName;
    private String answerImg;
    /**
     * Both scores are strings, so comparing the given score with the full mark, or checking a
     * range, needs parsing first; an empty or non-numeric value would make that parse fail.
     */
    private String score;
    private String standardScore;
    private String teacherFiles;
    private String teacherVoice;
    private String teacherMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNextNum() {
        return nextNum;
    }

    public void setNextNum(int nextNum) {
        this.nextNum = nextNum;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStandardScore() {
        return standardScore;
    }

    public void setStandardScore(String standardScore) {
        this.standardScore = standardScore;
    }

    public String getTeacherFiles() {
        return teacherFiles;
    }

    public void setTeacherFiles(String teacherFiles) {
        this.teacherFiles = teacherFiles;
    }

    public String getTeacherVoice() {
        return teacherVoice;
    }

    public void setTeacherVoice(String teacherVoice) {
        this.teacherVoice = teacherVoice;
    }

    public String getTeacherMessage() {
        return teacherMessage;
    }

    public void setTeacherMessage(String teacherMessage) {
        this.teacherMessage = teacherMessage;
    }
}
