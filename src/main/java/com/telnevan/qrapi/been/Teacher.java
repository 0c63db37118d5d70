/*
 * Maps a teacher onto a greenDAO table. The @Property annotations fix each column name, and the
 * @Id field stores the server's id as the row key. The TeacherClass list is @Transient, so it is
 * never saved with the row. Both constructors are marked @Keep so greenDAO's generator leaves them
 * as written. The full constructor takes every stored column in field order.
 */
package com.telnevan.qrapi.been;

import java.util.List;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 教师信息
 */
public class Teacher {
    /**
     * The server's id is the primary key; it is stored as given, never generated.
     */
    @Id
    @Property(nameInDb = "_id")
    private long id;

    /**
     * Column names are given explicitly, so renaming a Java field keeps the same column, while
     * changing a nameInDb value points the field at a different column.
     */
    @Property(nameInDb = "UUID")
    private String uuid;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "USER_NAME")
    private String userName;

    @Property(nameInDb = "ICON")
    private String icon;

    @Property(nameInDb = "PHONE")
    private String phone;

    @Property(nameInDb = "SEX")
    private String sex;

    @Property(nameInDb = "BIRTH_DAY")
    private String birthDay;

    @Property(nameInDb = "JOB")
    private String job;

    /**
     * A long here, while School stores its id as an int, so comparing the two needs a cast.
     */
    @Property(nameInDb = "OWNER_SCHOOL_ID")
    private long ownerSchoolId;

    @Property(nameInDb = "SCHOOL_NAME")
    private String schoolName;

    /**
     * Can be null or empty; check for null before iterating.
     */
    @Transient
    private List<TeacherClass> teacherClasses;

    /**
     * Leaves every field null or zero, the id included, since the id is never generated.
     */
    @Keep
    public Teacher() {
    }

    /**
     * Arguments follow field order. Neighbouring String parameters such as name and userName can
     * be swapped by mistake without any compile error.
     */
    @Keep
    public Teacher(long id, String uuid, String name, String userName, String icon, String phone, String sex, String birthDay, String job, long ownerSchoolId, String schoolName) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.userName = userName;
        this.icon = icon;
        this.phone = phone;
        this.sex = sex;
        this.birthDay = birthDay;
        this.job = job;
        this.ownerSchoolId = ownerSchoolId;
        this.schoolName = schoolName;
    }

    public long getId() {
        return this.id;
    }

    /**
     * The id is the row key, so changing it changes which row a later save writes to.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getJob() {
        return this.job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public long getOwnerSchoolId() {
        return this.ownerSchoolId;
    }

    public void setOwnerSchoolId(long ownerSchoolId) {
        this.ownerSchoolId = ownerSchoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<TeacherClass> getTeacherClasses() {
        return this.teacherClasses;
    }

    /**
     * Sets only this object's field; nothing is written to the database.
     */
    public void setTeacherClasses(List<TeacherClass> teacherClasses) {
        this.teacherClasses = teacherClasses;
    }

}
