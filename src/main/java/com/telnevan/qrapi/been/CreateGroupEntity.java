package com.telnevan.qrapi.been;

/**
 * Answer of creating a chat group: the new group's id.
 */
public class CreateGroupEntity {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
