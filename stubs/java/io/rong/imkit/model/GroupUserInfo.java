// Stand-in for the RongCloud chat kit's group member info: only the members this project calls.
package io.rong.imkit.model;

/**
 * A user's nickname in one group.
 */
public class GroupUserInfo {
    private String groupId;
    private String userId;
    private String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
