/*
 * Holds the signed-in user's basic profile as one row of a local database table mapped by
 * greenDAO. Each @Property pins the column name. The eleven fields, the full constructor's
 * parameters and the DAO's column indexes all share one order, and the DAO relies on it when it
 * reads a row back through that constructor. There is no key field, so a row cannot be looked up
 * or updated by id.
 */
package com.telnevan.qrapi.been;

import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用户基本信息
 */
public class UserBaseInfo {
    @Property(nameInDb = "ACCOUNT")
    private String account;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "USER_NAME")
    private String userName;

    @Property(nameInDb = "ICON")
    private String icon;

    @Property(nameInDb = "SEX")
    private String sex;

    @Property(nameInDb = "BIRTH_DAY")
    private String birthDay;

    @Property(nameInDb = "PHONE")
    private String phone;

    @Property(nameInDb = "ID_CARD_NAME")
    private String idCardName;

    @Property(nameInDb = "IS_AUTH")
    private String isAuth;

    @Property(nameInDb = "IS_ACCOUNT_MODIFIED")
    private String isAccountModified;

    /**
     * The only primitive field: it can never be null, defaults to 0, and is stored in a NOT NULL
     * integer column, unlike the text fields, which may be null.
     */
    @Property(nameInDb = "EXAM_TEACHER_STATUS")
    private int examTeacherStatus;

    @Keep
    public UserBaseInfo() {
    }

    /**
     * The DAO's readEntity calls this with the column values in table order, so adding, removing
     * or reordering a parameter must be matched there and in the Properties indexes, or values
     * land in the wrong fields.
     */
    @Keep
    public UserBaseInfo(String account, String name, String userName, String icon, String sex, String birthDay, String phone, String idCardName, String isAuth, String isAccountModified, int examTeacherStatus) {
        this.account = account;
        this.name = name;
        this.userName = userName;
        this.icon = icon;
        this.sex = sex;
        this.birthDay = birthDay;
        this.phone = phone;
        this.idCardName = idCardName;
        this.isAuth = isAuth;
        this.isAccountModified = isAccountModified;
        this.examTeacherStatus = examTeacherStatus;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCardName() {
        return this.idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIsAuth() {
        return this.isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsAccountModified() {
        return this.isAccountModified;
    }

    public void setIsAccountModified(String isAccountModified) {
        this.isAccountModified = isAccountModified;
    }

    public int getExamTeacherStatus() {
        return this.examTeacherStatus;
    }

    public void setExamTeacherStatus(int examTeacherStatus) {
        this.examTeacherStatus = examTeacherStatus;
    }

}
