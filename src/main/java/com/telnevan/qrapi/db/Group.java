/*
 * A chat group stored as one row of the GROUP table, keyed by the numeric id. GroupDao converts
 * between rows and this object.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 群组
 */
public class Group {
    /**
     * The server's id is the primary key; it is stored as given, never generated.
     */
    @Id
    @Property(nameInDb = "_id")
    private long id;

    @Property(nameInDb = "GROUP_ID")
    private String groupId;

    @Property(nameInDb = "GROUP_NAME")
    private String groupName;

    /**
     * The type and isModifiedName columns are NOT NULL, and their Java fields are primitive ints,
     * so an unset value is stored as 0, never NULL.
     */
    @Property(nameInDb = "TYPE")
    private int type;

    @Property(nameInDb = "IS_MODIFIED_NAME")
    private int isModifiedName;

    @Keep
    public Group() {
    }

    @Keep
    public Group(long id, String groupId, String groupName, int type, int isModifiedName) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.type = type;
        this.isModifiedName = isModifiedName;
    }

    /**
     * The id is a primitive long, so it is never null: a Group whose id was never set reads as 0
     * and is stored under key 0.
     */
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsModifiedName() {
        return this.isModifiedName;
    }

    public void setIsModifiedName(int isModifiedName) {
        this.isModifiedName = isModifiedName;
    }

}
