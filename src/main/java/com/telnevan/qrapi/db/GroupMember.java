/*
 * A member of a chat group, stored as one row of GROUP_MEMBER. It holds the member's group id and
 * uuid, several name fields, icon, phone, the student, relation and subject texts, and two int
 * flags. GroupMemberDao reads and writes it. A member belongs to a group only through the value in
 * its GROUP_ID text column, since the schema sets no foreign key to the GROUP table.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 群成员
 */
public class GroupMember {
    /**
     * Local row key: null until the row is inserted, then SQLite's row id.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long id;

    /**
     * Matching members to a group means comparing this string; nothing here checks that the group
     * exists.
     */
    @Property(nameInDb = "GROUP_ID")
    private String groupId;

    /**
     * The table has no unique constraint on UUID or GROUP_ID, so the same person in the same group
     * can be stored twice unless the caller checks first.
     */
    @Property(nameInDb = "UUID")
    private String uuid;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "USER_NAME")
    private String userName;

    @Property(nameInDb = "NICK_NAME")
    private String nickName;

    @Property(nameInDb = "ICON")
    private String icon;

    @Property(nameInDb = "PHONE")
    private String phone;

    @Property(nameInDb = "IDENTIFY")
    private String identify;

    @Property(nameInDb = "STUDENT_NAME")
    private String studentName;

    @Property(nameInDb = "RELATION")
    private String relation;

    @Property(nameInDb = "SUBJECT_NAME")
    private String subjectName;

    /**
     * This and whetLord are primitive ints in NOT NULL columns, so an unset value is stored and
     * read back as 0.
     */
    @Property(nameInDb = "IS_MASTER")
    private int isMaster;

    @Property(nameInDb = "WHET_LORD")
    private int whetLord;

    @Keep
    public GroupMember() {
    }

    /**
     * The 14 arguments follow column order, 0 for id through 13 for whetLord, which is the order
     * GroupMemberDao.readEntity uses. Adding a field means updating this constructor, the
     * Properties list, createTable, both bindValues overloads and both readEntity methods
     * together, or the values land in the wrong columns.
     */
    @Keep
    public GroupMember(Long id, String groupId, String uuid, String name, String userName, String nickName, String icon, String phone, String identify, String studentName, String relation, String subjectName, int isMaster, int whetLord) {
        this.id = id;
        this.groupId = groupId;
        this.uuid = uuid;
        this.name = name;
        this.userName = userName;
        this.nickName = nickName;
        this.icon = icon;
        this.phone = phone;
        this.identify = identify;
        this.studentName = studentName;
        this.relation = relation;
        this.subjectName = subjectName;
        this.isMaster = isMaster;
        this.whetLord = whetLord;
    }

    /**
     * The id is null for a member that hasn't been inserted yet; after an insert it holds the row
     * id.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setting a non-null id before an insert makes the row use that key instead of a new one from
     * SQLite.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getIdentify() {
        return this.identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getIsMaster() {
        return this.isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public int getWhetLord() {
        return this.whetLord;
    }

    public void setWhetLord(int whetLord) {
        this.whetLord = whetLord;
    }

}
