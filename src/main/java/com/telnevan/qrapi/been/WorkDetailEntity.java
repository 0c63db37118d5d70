/*
 * Holds one homework's detail as parsed from the server, read through plain getters and setters.
 * The two lists carry one entry per picture or voice clip. When the JSON omits them they stay null
 * rather than empty, so code that loops over them must check for null first.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Detail of one homework: text, picture URLs, voice URLs and the deadline.
 */
public class WorkDetailEntity {

    private String schoolName;
    private String subName;
    private String content;
    /**
     * The deadline is kept as the server's string, so any date comparison must parse it first.
     */
    private String endTime;
    private List<String> imgData;
    private List<String> voiceData;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getImgData() {
        return imgData;
    }

    public void setImgData(List<String> imgData) {
        this.imgData = imgData;
    }

    public List<String> getVoiceData() {
        return voiceData;
    }

    public void setVoiceData(List<String> voiceData) {
        this.voiceData = voiceData;
    }
}
