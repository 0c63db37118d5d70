// Stand-in for the RongCloud chat kit's user info cache: only the members this project calls.
package io.rong.imkit.userInfoCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Names and portraits of users and their nicknames in groups: from the cache, else from the
 * providers that the app registered through RongIM (their answers are cached when the app asked
 * for it).
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new ConcurrentHashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupUserInfoProvider groupUserInfoProvider;
    private boolean cacheGroupUserInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCache) {
        userInfoProvider = provider;
        cacheUserInfo = isCache;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider, boolean isCache) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = isCache;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo userInfo = users.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                users.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (groupId == null || userId == null) {
            return null;
        }
        GroupUserInfo info = groupUsers.get(groupId + "/" + userId);
        if (info == null && groupUserInfoProvider != null) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null) {
                RongIMClient.getInstance().addGroupMember(groupId, userId);
                if (cacheGroupUserInfo) {
                    groupUsers.put(groupId + "/" + userId, info);
                }
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    /**
     * Also tells the chat service that the user is a member of the group.
     */
    public void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
        RongIMClient.getInstance().addGroupMember(info.getGroupId(), info.getUserId());
    }
}
