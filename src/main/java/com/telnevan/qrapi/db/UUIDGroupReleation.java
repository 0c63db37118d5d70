/*
 * Holds one row of UUIDGROUP_RELEATION, linking a UUID string to a group id string.
 * UUIDGroupReleationDao writes it and reads it back, and either text field may be null.
 */
package com.telnevan.qrapi.db;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;

/**
 * 身份（uuid）与群组的关系
 */
public class UUIDGroupReleation {
    /**
     * Local row key: null until the row is inserted, then SQLite's row id.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long id;

    /**
     * Stored as nullable TEXT, so null survives a round trip through the table.
     */
    @Property(nameInDb = "GROUP_ID")
    private String groupId;

    @Property(nameInDb = "UUID")
    private String UUID;

    @Keep
    public UUIDGroupReleation() {
    }

    /**
     * Leaves id null, so inserting this object lets SQLite assign the row id.
     */
    @Keep
    public UUIDGroupReleation(String groupId, String UUID) {
        this.groupId = groupId;
        this.UUID = UUID;
    }

    /**
     * The arguments follow the column order _id, GROUP_ID, UUID, which is the order readEntity
     * passes them in.
     */
    @Keep
    public UUIDGroupReleation(Long id, String groupId, String UUID) {
        this.id = id;
        this.groupId = groupId;
        this.UUID = UUID;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUUID() {
        return this.UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

}
