package com.telnevan.qrapi.been;

import com.telnevan.qrapi.db.GroupMember;

import java.util.List;

/**
 * Detail of one chat group: its id, the class of a class group and its members.
 */
public class NewGroupDetail {

    private String groupId;
    private long classId;
    private List<GroupMember> appUserVOS;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public List<GroupMember> getAppUserVOS() {
        return appUserVOS;
    }

    public void setAppUserVOS(List<GroupMember> appUserVOS) {
        this.appUserVOS = appUserVOS;
    }
}
