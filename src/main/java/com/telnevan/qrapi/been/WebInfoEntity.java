/*
 * Collects the user and identity details the app passes to a web page, filled through setters
 * only. With no getters, anything that turns it into JSON has to read the fields directly, so each
 * field name becomes a key the page sees, and renaming a field changes what the page receives.
 */
package com.telnevan.qrapi.been;

/**
 * The user and identity information that the app hands to a web page through the JS bridge, sent as
 * JSON.
 */
public class WebInfoEntity {

    /**
     * The only primitive field: it is written as false when never set, while any unset string
     * field stays null.
     */
    private boolean isTeacher;
    private String userId;
    private String loginUUID;
    /**
     * token and loginUUID are handed to the page as plain fields of this object, so whatever
     * string is set here is exactly what the page receives.
     */
    private String token;
    /**
     * identityType is a string, while isTeacher is a separate boolean; the two are set
     * independently, so the caller must keep them consistent.
     */
    private String identityType;
    private String phone;
    private String classId;
    private String className;
    private String gradeName;
    private String schoolId;
    private String schoolName;
    private String schoolNumber;
    private String portraitUrl;
    private String username;
    private String nickname;
    private String sex;
    private String userRoleId;
    private String childId;
    private String job;
    private String parentsId;
    private String parentStudentRelationId;
    private String imgBase64JSON;

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginUUID(String loginUUID) {
        this.loginUUID = loginUUID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolNumber(String schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserRoleId(String userRoleId) {
        this.userRoleId = userRoleId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setParentsId(String parentsId) {
        this.parentsId = parentsId;
    }

    public void setParentStudentRelationId(String parentStudentRelationId) {
        this.parentStudentRelationId = parentStudentRelationId;
    }

    public void setImgBase64JSON(String imgBase64JSON) {
        this.imgBase64JSON = imgBase64JSON;
    }
}
