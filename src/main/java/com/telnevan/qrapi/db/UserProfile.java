/*
 * Holds one row of per-user settings as a plain mutable object: a caller-supplied string key, a
 * client type, three long ids and a set of boolean flags, each mapped by greenDAO annotations to a
 * named column. The DAO fills it through the full constructor or the setters, and reads it back
 * through the getters when binding statements. No setter validates its value, so whatever is set
 * is what gets stored.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用户配置
 */
public class UserProfile {
    /**
     * Autoincrement is off, so the key is never generated; a caller must set uuid before insert,
     * and the DAO treats a null uuid as having no key.
     */
    @Id(autoincrement = false)
    private String uuid;

    /**
     * Each nameInDb string must match the column name in the DAO's Properties and CREATE TABLE
     * statement; changing one side alone breaks reads and writes of that column.
     */
    @Property(nameInDb = "SELECT_CLIENT_TYPE")
    private int selectClientType; // 选择身份：教师、家长

    @Property(nameInDb = "HAS_TIP_CHANGE_IDENTITY_TO_TEACHER")
    private boolean hasTipChangeIdentityToTeacher;

    /**
     * Starts true, as does isTeacherGuster below, in objects made by either short constructor; the
     * full constructor takes both from its arguments instead.
     */
    @Property(nameInDb = "IS_PARENT_GUSTER")
    private boolean isParentGuster = true; // 以游客身份进入家长端

    @Property(nameInDb = "IS_TEACHER_GUSTER")
    private boolean isTeacherGuster = true; // 以游客身份进入教师端

    /**
     * Like the other flags without an initializer, this starts false in objects made by the short
     * constructors.
     */
    @Property(nameInDb = "IS_NEW_USER")
    private boolean isNewUser; // 是否新用户

    @Property(nameInDb = "NEED_TIP_PARENT_IDENTITY_REMOVED")
    private boolean needTipParentIdentityRemoved; // 家长身份被移除

    @Property(nameInDb = "NEED_TIP_TEACHER_IDENTITY_REMOVED")
    private boolean needTipTeacherIdentityRemoved; // 教师身份被移除

    @Property(nameInDb = "NEED_TIP_PARENT_IDENTITY_ADD")
    private boolean needTipParentIdentityAdd; // 添加家长身份

    @Property(nameInDb = "NEED_TIP_TEACHER_IDENTITY_ADD")
    private boolean needTipTeacherIdentityAdd; // 添加教师身份

    @Property(nameInDb = "HAS_TIP_CHANGE_IDENTTIY_TO_PARENT")
    private boolean hasTipChangeIdenttiyToParent;

    /**
     * A new object holds 0 here until set; the NOT NULL column stores that 0 rather than a null.
     */
    @Property(nameInDb = "SELECTED_CHILD_ID")
    private long selectedChildId;

    @Property(nameInDb = "TEACHER_ID")
    private long teacherId;

    @Property(nameInDb = "PARENT_ID")
    private long parentId;

    /**
     * Leaves every other field at its initializer: both guest flags true, the other flags false
     * and the ids 0.
     */
    @Keep
    public UserProfile(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Same starting state as the uuid constructor but with a null uuid, which the DAO's hasKey
     * reports as keyless.
     */
    @Keep
    public UserProfile() {
    }

    /**
     * Parameter order is not field order: it follows the DAO's column indices 0 to 13, with
     * hasTipChangeIdenttiyToParent fourth and teacherId and parentId before the four needTip
     * flags. The DAO's readEntity passes cursor columns in exactly this order, so swapping two
     * parameters of the same type still compiles but stores each value in the other's field.
     */
    @Keep
    public UserProfile(String uuid, int selectClientType,
                       boolean hasTipChangeIdentityToTeacher,
                       boolean hasTipChangeIdenttiyToParent,
                       long selectedChildId,
                       boolean isParentGuster,
                       boolean isTeacherGuster,
                       boolean isNewUser,
                       long teacherId,
                       long parentId,
                       boolean needTipParentIdentityRemoved,
                       boolean needTipTeacherIdentityRemoved,
                       boolean needTipParentIdentityAdd,
                       boolean needTipTeacherIdentityAdd) {
        this.uuid = uuid;
        this.selectClientType = selectClientType;
        this.hasTipChangeIdentityToTeacher = hasTipChangeIdentityToTeacher;
        this.hasTipChangeIdenttiyToParent = hasTipChangeIdenttiyToParent;
        this.selectedChildId = selectedChildId;
        this.isParentGuster = isParentGuster;
        this.isTeacherGuster = isTeacherGuster;
        this.isNewUser = isNewUser;
        this.teacherId = teacherId;
        this.parentId = parentId;

        this.needTipParentIdentityRemoved = needTipParentIdentityRemoved;
        this.needTipTeacherIdentityRemoved = needTipTeacherIdentityRemoved;
        this.needTipParentIdentityAdd = needTipParentIdentityAdd;
        this.needTipTeacherIdentityAdd = needTipTeacherIdentityAdd;
    }

    public int getSelectClientType() {
        return this.selectClientType;
    }

    public void setSelectClientType(int selectClientType) {
        this.selectClientType = selectClientType;
    }

    public boolean getHasTipChangeIdentityToTeacher() {
        return this.hasTipChangeIdentityToTeacher;
    }

    public void setHasTipChangeIdentityToTeacher(boolean hasTipChangeIdentityToTeacher) {
        this.hasTipChangeIdentityToTeacher = hasTipChangeIdentityToTeacher;
    }

    /**
     * getIsParentGuster and isParentGuster read the same field, and setIsParentGuster and
     * setParentGuster both write it; the DAO uses the getIs and setIs forms.
     */
    public boolean getIsParentGuster() {
        return this.isParentGuster;
    }

    public void setIsParentGuster(boolean isParentGuster) {
        this.isParentGuster = isParentGuster;
    }

    public boolean getIsTeacherGuster() {
        return this.isTeacherGuster;
    }

    public void setIsTeacherGuster(boolean isTeacherGuster) {
        this.isTeacherGuster = isTeacherGuster;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Reads the same field as getHasTipChangeIdentityToTeacher; setHasTipChangeIdentityToTeacher
     * is the only setter for it.
     */
    public boolean isHasTipChangeIdentityToTeacher() {
        return this.hasTipChangeIdentityToTeacher;
    }



    public boolean isParentGuster() {
        return this.isParentGuster;
    }

    public void setParentGuster(boolean isParentGuster) {
        this.isParentGuster = isParentGuster;
    }

    public boolean isTeacherGuster() {
        return this.isTeacherGuster;
    }

    public void setTeacherGuster(boolean isTeacherGuster) {
        this.isTeacherGuster = isTeacherGuster;
    }

    /**
     * isNewUser and getIsNewUser read one field, and setNewUser and setIsNewUser both write it.
     */
    public boolean isNewUser() {
        return this.isNewUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean getIsNewUser() {
        return this.isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Reads the same field as getHasTipChangeIdenttiyToParent below.
     */
    public boolean isHasTipChangeIdenttiyToParent() {
        return this.hasTipChangeIdenttiyToParent;
    }

    public void setHasTipChangeIdenttiyToParent(boolean hasTipChangeIdenttiyToParent) {
        this.hasTipChangeIdenttiyToParent = hasTipChangeIdenttiyToParent;
    }

    public boolean getHasTipChangeIdenttiyToParent() {
        return this.hasTipChangeIdenttiyToParent;
    }

    public long getSelectedChildId() {
        return this.selectedChildId;
    }

    public void setSelectedChildId(long selectedChildId) {
        this.selectedChildId = selectedChildId;
    }

    public long getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isNeedTipTeacherIdentityRemoved() {
        return this.needTipTeacherIdentityRemoved;
    }

    public void setNeedTipTeacherIdentityRemoved(boolean needTipTeacherIdentityRemoved) {
        this.needTipTeacherIdentityRemoved = needTipTeacherIdentityRemoved;
    }

    /**
     * Each isNeedTip and getNeedTip pair here reads one shared field; the DAO reads through the
     * get forms.
     */
    public boolean isNeedTipParentIdentityRemoved() {
        return this.needTipParentIdentityRemoved;
    }

    public boolean getNeedTipTeacherIdentityRemoved() {
        return this.needTipTeacherIdentityRemoved;
    }

    public boolean getNeedTipParentIdentityRemoved() {
        return this.needTipParentIdentityRemoved;
    }

    public void setNeedTipParentIdentityRemoved(boolean needTipParentIdentityRemoved) {
        this.needTipParentIdentityRemoved = needTipParentIdentityRemoved;
    }

    public boolean isNeedTipParentIdentityAdd() {
        return this.needTipParentIdentityAdd;
    }

    public void setNeedTipParentIdentityAdd(boolean needTipParentIdentityAdd) {
        this.needTipParentIdentityAdd = needTipParentIdentityAdd;
    }

    public boolean isNeedTipTeacherIdentityAdd() {
        return this.needTipTeacherIdentityAdd;
    }

    public void setNeedTipTeacherIdentityAdd(boolean needTipTeacherIdentityAdd) {
        this.needTipTeacherIdentityAdd = needTipTeacherIdentityAdd;
    }

    public boolean getNeedTipParentIdentityAdd() {
        return this.needTipParentIdentityAdd;
    }

    public boolean getNeedTipTeacherIdentityAdd() {
        return this.needTipTeacherIdentityAdd;
    }

}
