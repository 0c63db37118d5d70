/*
 * Holds one row of a weekly timetable as plain strings: a start and end time, a half-day marker,
 * and a subject and class name for each weekday. Saturday and Sunday carry only a subject. Every
 * field has a plain getter and setter with no checks, so any field left unset stays null. Nothing
 * ties the times to the marker or orders rows against each other. No day is picked by index: each
 * weekday is its own field pair, read through its own getters.
 */
package com.telnevan.qrapi.been;

/**
 * One lesson period of the teacher's week timetable: the subject and class of each day, timeState
 * "am" or "pm".
 */
public class ScheduleEntity {

    /**
     * Kept as text, so comparing or sorting periods by time means parsing these strings first. No
     * format is checked here.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored as given; nothing here checks it against a set of allowed values.
     */
    private String timeState;
    /**
     * Each weekday's subject and class are separate fields with no link between them, so one can
     * be set while the other stays null.
     */
    private String monSubName;
    private String monClassName;
    private String tuesSubName;
    private String tuesClassName;
    private String wednesSubName;
    private String wednesClassName;
    private String thursSubName;
    private String thursClassName;
    private String friSubName;
    private String friClassName;
    /**
     * Saturday and Sunday have a subject field only, unlike the weekday pairs above, so a weekend
     * period has no class name to read.
     */
    private String saturSubName;
    private String sunSubName;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeState() {
        return timeState;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    public String getMonSubName() {
        return monSubName;
    }

    public void setMonSubName(String monSubName) {
        this.monSubName = monSubName;
    }

    public String getMonClassName() {
        return monClassName;
    }

    public void setMonClassName(String monClassName) {
        this.monClassName = monClassName;
    }

    public String getTuesSubName() {
        return tuesSubName;
    }

    public void setTuesSubName(String tuesSubName) {
        this.tuesSubName = tuesSubName;
    }

    public String getTuesClassName() {
        return tuesClassName;
    }

    public void setTuesClassName(String tuesClassName) {
        this.tuesClassName = tuesClassName;
    }

    public String getWednesSubName() {
        return wednesSubName;
    }

    public void setWednesSubName(String wednesSubName) {
        this.wednesSubName = wednesSubName;
    }

    public String getWednesClassName() {
        return wednesClassName;
    }

    public void setWednesClassName(String wednesClassName) {
        this.wednesClassName = wednesClassName;
    }

    public String getThursSubName() {
        return thursSubName;
    }

    public void setThursSubName(String thursSubName) {
        this.thursSubName = thursSubName;
    }

    public String getThursClassName() {
        return thursClassName;
    }

    public void setThursClassName(String thursClassName) {
        this.thursClassName = thursClassName;
    }

    public String getFriSubName() {
        return friSubName;
    }

    public void setFriSubName(String friSubName) {
        this.friSubName = friSubName;
    }

    public String getFriClassName() {
        return friClassName;
    }

    public void setFriClassName(String friClassName) {
        this.friClassName = friClassName;
    }

    public String getSaturSubName() {
        return saturSubName;
    }

    public void setSaturSubName(String saturSubName) {
        this.saturSubName = saturSubName;
    }

    public String getSunSubName() {
        return sunSubName;
    }

    public void setSunSubName(String sunSubName) {
        this.sunSubName = sunSubName;
    }
}
