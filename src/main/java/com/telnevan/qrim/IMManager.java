/*
 * Acts as a static front end over the Rong IM SDK and a local greenDAO store of groups and group
 * members. `init` sets up the SDK: the connection-status handling, the user-info providers, the
 * custom message types and their renderers, and the receive and send hooks. Each of these hooks
 * fans events out to static listener lists that other code registers with. `connectIMServer` gets
 * an IM token from the backend and connects. `syncGroupInfo` pulls the group list and each group's
 * members into the Group, UUIDGroupReleation and GroupMember tables, and the user-info providers
 * and identity-scoped queries read from those tables. `init` must run first, because
 * `connectIMServer` and `logout` use the `context` it stores.
 */
package com.telnevan.qrim;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ActivityUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.NewGroupDetail;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrapi.been.TokenResponse;
import com.telnevan.qrapi.db.DBManager;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.GroupDao;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.db.GroupMemberDao;
import com.telnevan.qrapi.db.UUIDGroupReleation;
import com.telnevan.qrapi.db.UUIDGroupReleationDao;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.im.QRExtensionModule;
import com.telnevan.qrim.im.message.GroupDeleteMemberMessage;
import com.telnevan.qrim.im.message.GroupNotificationMessage;
import com.telnevan.qrim.im.message.SystemMessage;
import com.telnevan.qrim.im.message.VideoMessage;
import com.telnevan.qrim.im.template.GroupDeleteMemberMessageItemProvider;
import com.telnevan.qrim.im.template.GroupNotificationMessageItemProvider;
import com.telnevan.qrim.im.template.QRTextMessageItemProvider;
import com.telnevan.qrim.im.template.RecallMessageItemProvider;
import com.telnevan.qrim.im.template.VideoMessageItemProvider;
import com.telnevan.qrim.listeners.ConversationClearCacheListener;
import com.telnevan.qrim.listeners.GroupConversationListGetListener;
import com.telnevan.qrim.listeners.GroupInfoSyncStateListener;
import com.telnevan.qrim.listeners.LastGroupConversationGetListener;
import com.telnevan.qrim.listeners.NotificationReadListener;
import com.telnevan.qrim.listeners.OnDelectMessageListener;
import com.telnevan.qrim.listeners.OnRecallMessageListener;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.utils.PreferencesUtil;
import com.telnevan.qrim.utils.QRRongNotificationManager;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class IMManager {

    private static final String TAG = "IMManager";
    /**
     * Set only by `init`. It stays null until then, and both the token preference write in
     * `connectIMServer` and the notification clearing in `logout` pass it along.
     */
    private static Application context;
    /**
     * Holds the listeners that `syncGroupInfo` notifies once a non-empty group list has been
     * stored. Entries are added and removed through the register and unregister methods.
     */
    private static List<GroupInfoSyncStateListener> groupInfoSyncStateListenerList;
    /**
     * Stays null until connectIMServer gets a token; the TOKEN_INCORRECT branch in init fetches a
     * new token through connectIMServer.
     */
    private static String imToken;

    static {
        // Created in the static initializer, so registering a sync listener works even before
        // `init` has been called.
        groupInfoSyncStateListenerList = new ArrayList<>();
    }

    public static void init(Application context) {
        IMManager.context = context;
        RongIM.init(context);
        RongContext.init(context);
        QRRongNotificationManager.getInstance().init(RongContext.getInstance());
        // Every status change first reaches every registered status listener. After that, two
        // statuses get extra handling: a bad token leads to a reconnect, and a kick by another
        // client leads to a full logout.
        RongIM.setConnectionStatusListener(status -> {
            Log.d(TAG, "conenctionStatus changed:" + status);
            // The list is read when a status arrives, not when the lambda is created. By then
            // class initialization has already created it, even though its field is declared
            // further down.
            for (RongIMClient.ConnectionStatusListener connectionStatusListener : connectionStatusListeners) {
                connectionStatusListener.onChanged(status);
            }
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                Log.d(TAG, "im reconnect!");
                // Fetches a new token and reconnects with the class-level callback, which only
                // logs, so a repeated failure here only shows up in the log.
                connectIMServer(connectCallback);
            } else if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus
                    .KICKED_OFFLINE_BY_OTHER_CLIENT) {
                // If the login screen is already on top, the kick is ignored, so the user is not
                // logged out or sent to login a second time.
                if (ActivityUtils.checkLoginActivityInTop(APIManager.getApplication())) {
                    return;
                }
                // The "logged in elsewhere" toast is shown only while an API token still exists,
                // that is, while the user was actually signed in.
                if (!TextUtils.isEmpty(APIManager.getToken())) {
                    ToastUtils.errorToast(context, "该账户已在其他设备登录");
                }
                // Logs out of the API layer first and then the IM SDK, broadcasts EVENT_LOGOUT on
                // EventBus, and finally opens the login route.
                APIManager.logout();
                IMManager.logout();
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_LOGOUT));
                // NEW_TASK allows the start from outside an activity. CLEAR_TASK drops the
                // existing back stack, so Back cannot return to signed-in screens. The account
                // extra is passed as empty.
                ARouter.getInstance().build("/login/index")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withString("account", "").navigation();
            }
        });
        // Swaps the SDK's default input extension for QRExtensionModule before any conversation
        // screen is opened.
        setInputProvider();
        // The SDK asks this provider for a user's name and avatar. It answers only from the local
        // GroupMember table, so it returns null for anyone not yet synced by `syncGroupMember`.
        // The `true` flag tells the SDK to cache what is returned.
        RongIM.setUserInfoProvider((uuid) -> {
            UserInfo userInfo = null;
            GroupMember groupMember = getGroupMemberByUUID(uuid);
            if (groupMember != null) {
                Log.d(TAG, " uuid:" + uuid + " nickName:" + groupMember.getNickName() + " icon:" + groupMember
                        .getIcon());
                // A null icon becomes a null Uri rather than being passed to `Uri.parse`.
                userInfo = new UserInfo(groupMember.getUuid(), groupMember.getNickName(), groupMember.getIcon() == null
                        ? null : Uri.parse(groupMember.getIcon()));
                return userInfo;
            }
            Log.d(TAG, "getUserInfoProvider:" + userInfo);
            return userInfo;
        }, true);

        // `groupId` is ignored in the lookup. The member is found by uuid alone, so when the same
        // user sits in several groups the first stored row supplies the nickname.
        RongIM.setGroupUserInfoProvider((groupId, uuid) -> {
            GroupUserInfo groupUserInfo = null;
            GroupMember groupMember = getGroupMemberByUUID(uuid);
            if (groupMember != null) {
                Log.d(TAG, "groupId:" + groupId + " uuid:" + uuid + " nickName:" + groupMember.getNickName() + " " +
                        "icon:" + groupMember.getIcon());
                groupUserInfo = new GroupUserInfo(groupId, uuid, groupMember.getNickName());
                return groupUserInfo;
            }
            Log.d(TAG, "getGroupUserInfoProvider:" + groupUserInfo);
            return groupUserInfo;
        }, true);


        // Each custom content class is registered with the client so it can be decoded, and each
        // item provider is registered so it can be drawn. Any exception is printed, and `init`
        // carries on with the listener setup below.
        try {
            RongIMClient.registerMessageType(SystemMessage.class);
            RongIMClient.registerMessageType(VideoMessage.class);
            RongIMClient.registerMessageType(GroupNotificationMessage.class);
            RongIMClient.registerMessageType(GroupDeleteMemberMessage.class);
            RongContext.getInstance().registerMessageTemplate(new VideoMessageItemProvider());
            RongContext.getInstance().registerMessageTemplate(new GroupNotificationMessageItemProvider());
            RongContext.getInstance().registerMessageTemplate(new GroupDeleteMemberMessageItemProvider());
            RongContext.getInstance().registerMessageTemplate(new RecallMessageItemProvider());
            RongContext.getInstance().registerMessageTemplate(new QRTextMessageItemProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //消息接收监听器
        RongIM.setOnReceiveMessageListener((message, i) -> {
            Log.d(TAG, "收到一条消息新的message:content:" + message.getContent()
                    .getClass()
                    .getSimpleName() + " conversationType:" + message.getConversationType() + " objectName:" +
                    message.getObjectName());

            // The in-app notification manager is told about messages only while the app is in the
            // foreground.
            if (AppUtils.isAppForeground()) {
                QRRongNotificationManager.getInstance().onReceiveMessageFromApp(message);
            }
            // An incoming video is marked SENDING while its media downloads; success switches it
            // to SENT and sets progress to 100. A cancelled or failed download leaves it marked
            // SENDING with whatever progress was last reported.
            if (message.getContent() instanceof VideoMessage) {
                message.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);
                VideoMessage videoMessage = (VideoMessage) message.getContent();
                Log.d(TAG, "VideoMessage localPath:" + videoMessage.getLocalPath() + " mediaUrl:" + videoMessage
                        .getMediaUrl() + " fileUrl:" + videoMessage.getFileUrl());
                RongIM.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        message.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
                        if (message.getContent() instanceof VideoMessage) {
                            ((VideoMessage) message.getContent()).progress = 100;
                        }
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int i) {
                        // Keeps the message's `progress` field equal to the percentage the SDK
                        // reports, for example 40 halfway through.
                        if (message.getContent() instanceof VideoMessage) {
                            ((VideoMessage) message.getContent()).progress = i;
                        }
                    }

                    @Override
                    public void onCanceled(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode
                            errorCode) {

                    }
                });
            }
            // Registered receive listeners are skipped for messages delivered while the client is
            // not CONNECTED.
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener
                    .ConnectionStatus.CONNECTED) {
                for (RongIMClient.OnReceiveMessageListener onReceiveMessageListener : onReceiveMessageListeners) {
                    onReceiveMessageListener.onReceived(message, i);
                }
            }
            // After 200 ms, the handler below re-reads the sender from the database and pushes the
            // name and avatar into the SDK cache. Because of the delay, the refresh happens after
            // this callback has returned.
            Message msg = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("sendUserId", message.getSenderUserId());
            msg.setData(bundle);
            handler.sendMessageDelayed(msg, 200);
            return false;
        });
        //消息发送监听
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                for (RongIM.OnSendMessageListener onSendMessageListener : onSendMessageListeners) {
                    onSendMessageListener.onSend(message);
                }
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode
                    sentMessageErrorCode) {
                // Reports the send result and error code to each send listener, in registration
                // order.
                for (RongIM.OnSendMessageListener onSendMessageListener : onSendMessageListeners) {
                    onSendMessageListener.onSent(message, sentMessageErrorCode);
                }

                return false;
            }
        });

    }

    /**
     * Used when reconnecting after a bad token. All three outcomes are only logged, so nothing
     * retries here.
     */
    private static RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onSuccess(String s) {
            Log.d(TAG, "ConnectCallback onSuccess uuid:" + s);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Log.d(TAG, "ConnectCallback onError errorCode:" + errorCode.toString());
        }

        @Override
        public void onTokenIncorrect() {
            Log.d(TAG, "ConnectCallback oonTokenIncorrect!");
        }
    };

    /**
     * `new Handler()` binds to the looper of the thread that initialises this class. It handles
     * only the sender-refresh messages posted from the receive listener.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the sender has no stored member row, nothing is refreshed, and the SDK keeps
            // whatever it had cached.
            GroupMember groupMember = getGroupMemberByUUID(msg.getData().getString("sendUserId"));
            if (groupMember != null) {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(groupMember.getUuid(), groupMember
                        .getNickName(), groupMember.getIcon() == null ? null : Uri.parse(groupMember.getIcon())));
            }
        }
    };


    /**
     * Asks the backend for an IM token and stores it under IM_TOKEN in preferences before
     * connecting with the caller's callback. If fetching the token fails, the method calls itself
     * again every 2000 ms with no limit until a token arrives.
     */
    public static void connectIMServer(RongIMClient.ConnectCallback connectCallback) {
        Log.d(TAG, "getIMTokenAndConnect");
        IMPresent.getIMToken(new APIObserver<TokenResponse>() {
            @Override
            public void onSuccess(TokenResponse tokenResponse) {
                imToken = tokenResponse.data;
                PreferencesUtil.putPreferences("IM_TOKEN", imToken, context);
                RongIM.connect(imToken, connectCallback);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Log.d(TAG, "getIMToken:" + responeThrowable.getMessage());
                new Handler().postDelayed(() -> connectIMServer(connectCallback), 2000);
            }
        });
    }

    /**
     * Does nothing when uuid is null. Otherwise it fetches the user's groups, replaces the stored
     * rows for them, and fires one detail request per group to resync members. If the list comes
     * back empty or null, the whole sync is retried every 3000 ms with no cap. A failed list
     * request is dropped silently.
     */
    public static void syncGroupInfo(LifecycleTransformer<BaseResult<List<Group>>> groupLifecycle, LifecycleTransformer<BaseResult<NewGroupDetail>> groupDetailLifecycle, String uuid) {
        if (uuid == null) {
            return;
        }
        IMPresent.getGroupList(groupLifecycle, uuid, new NewAPIObserver<List<Group>>() {
            @Override
            public void onSuccess(String s, String s1, List<Group> groups) {
                if (groups != null && !groups.isEmpty()) {
                    insertGroupAndUUIDReleation(groups, uuid);
                    for (Group g : groups) {
                        // Each detail response replaces that group's member rows on its own. These
                        // requests finish after the listener loop below has run, so
                        // `onSyncFinished` can fire before any members are stored.
                        IMPresent.getGroupDetail(groupDetailLifecycle, g.getGroupId(), new NewAPIObserver<NewGroupDetail>() {
                            @Override
                            public void onSuccess(String s, String s1, NewGroupDetail newGroupDetail) {
                                syncGroupMember(newGroupDetail);
                            }

                            @Override
                            public void onError(String s, String s1) {
                            }
                        });
                    }
                    // The check uses the groups of the currently selected identity rather than
                    // `uuid`. So when the two differ and the current identity has no groups, the
                    // listeners are not called.
                    if (getGroupsByNowIdentity().size() > 0 && groupInfoSyncStateListenerList.size() > 0) {
                        for (GroupInfoSyncStateListener groupInfoSyncStateListener : groupInfoSyncStateListenerList) {
                            groupInfoSyncStateListener.onSyncFinished();
                        }
                    }
                } else {
                    new Handler().postDelayed(() -> syncGroupInfo(groupLifecycle, groupDetailLifecycle, uuid), 3000);
                }
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    /**
     * Unregisters the first DefaultExtensionModule it finds, if there is one, and then always
     * registers QRExtensionModule. The custom module is added even when the SDK returns no module
     * list.
     */
    private static void setInputProvider() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new QRExtensionModule());
    }

    /**
     * Clears pushed notifications before disconnecting from IM. It needs the `context` stored by
     * `init`.
     */
    public static void logout() {
        RongPushClient.clearAllNotifications(context);
        RongIM.getInstance().logout();
    }

    /**
     * Replaces the incoming groups' rows by deleting them and then inserting them. It then deletes
     * every relation row for `uuid` and writes one per incoming group. Example: relations A,B and
     * a server list of B,C leave relations B,C. Row A stays in the Group table, but
     * `getGroupsByNowIdentity` no longer reaches it.
     */
    private static void insertGroupAndUUIDReleation(List<Group> groups, String uuid) {
        GroupDao groupDao = DBManager.getGroupDao();
        groupDao.deleteInTx(groups);
        groupDao.insertInTx(groups);
        List<UUIDGroupReleation> uuidGroupReleationsInsert = new ArrayList<>();
        UUIDGroupReleationDao uuidGroupReleationDao = DBManager.getUUIDGroupReleationDao();
        List<UUIDGroupReleation> uuidGroupReleationsDelete = getUuidGroupReleations(uuid, uuidGroupReleationDao);
        if (uuidGroupReleationsDelete != null) {
            uuidGroupReleationDao.deleteInTx(uuidGroupReleationsDelete);
        }
        for (Group r : groups) {
            uuidGroupReleationsInsert.add(new UUIDGroupReleation(r.getGroupId(), uuid));
        }
        uuidGroupReleationDao.insertInTx(uuidGroupReleationsInsert);
    }

    private static List<UUIDGroupReleation> getUuidGroupReleations(String uuid, UUIDGroupReleationDao
            uuidGroupReleationDao) {
        // Returns every relation row whose UUID column equals `uuid`. The raw QueryBuilder means
        // the result is an unchecked list.
        QueryBuilder queryBuilder = uuidGroupReleationDao.queryBuilder();
        queryBuilder.where(UUIDGroupReleationDao.Properties.UUID.eq(uuid));
        return queryBuilder.list();
    }

    /**
     * 根据当前用户拉取群列表
     */
    public static List<Group> getGroupsByNowIdentity() {
        // Resolves the current identity's uuid, collects its group ids from the relation table,
        // and loads the matching Group rows with an IN query. It returns an empty list when the
        // identity yields no uuid.
        List<Group> groupList = new ArrayList<>();
        String uuid = getNowIdentityUUID();
        if (uuid == null) {
            return groupList;
        }
        UUIDGroupReleationDao uuidGroupReleationDao = DBManager.getUUIDGroupReleationDao();
        List<UUIDGroupReleation> uuidGroupReleations = getUuidGroupReleations(uuid, uuidGroupReleationDao);
        List<String> groupIDs = new ArrayList<>();

        for (UUIDGroupReleation r : uuidGroupReleations) {
            groupIDs.add(r.getGroupId());
        }

        GroupDao groupDao = DBManager.getGroupDao();
        QueryBuilder queryBuilder = groupDao.queryBuilder();
        queryBuilder.where(GroupDao.Properties.GroupId.in(groupIDs));
        List<Group> groups = queryBuilder.list();
        if (groups != null) {
            groupList.addAll(groups);
        }
        return groupList;
    }

    /**
     * Scans the current identity's groups in order and returns the first with an equal id. It
     * returns null if the group belongs only to another identity or does not exist.
     */
    public static Group getGroupByGroupId(String groupId) {
        List<Group> groupList = getGroupsByNowIdentity();
        for (Group group : groupList) {
            if (group.getGroupId()
                    .equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * For a parent, the uuid is that of the currently selected child. For a teacher, it is the
     * teacher's own uuid. Any other client type gives null, which makes the group queries above
     * return nothing.
     */
    private static String getNowIdentityUUID() {
        String uuid = null;
        UserProfile userProfile = IdentityManager.getNowUserProfile();
        if (userProfile.getSelectClientType() == IdentityType.PARENT) {
            uuid = IdentityManager.getNowSelectedChildInfo()
                    .getUuid();
        } else if (userProfile.getSelectClientType() == IdentityType.TEACHER) {
            uuid = IdentityManager.getTeacherInfo()
                    .getUuid();
        }
        return uuid;
    }

    /**
     * Returns a new list holding every stored member of the group, or an empty list when there are
     * none.
     */
    public static List<GroupMember> getGroupMembersByGroupId(String groupId) {
        GroupMemberDao groupMemberDao = DBManager.getGroupMemberDao();
        List<GroupMember> groupMembers = new ArrayList<>();
        QueryBuilder<GroupMember> groupMemberQueryBuilder = groupMemberDao.queryBuilder();
        groupMemberQueryBuilder.where(GroupMemberDao.Properties.GroupId.eq(groupId));
        List<GroupMember> groupMemberList = groupMemberQueryBuilder.list();
        if (groupMemberList != null) {
            groupMembers.addAll(groupMemberList);
        }
        return groupMembers;
    }

    /**
     * Looks up a group within the current identity's groups only. It returns null when the id is
     * not found there.
     */
    public static Group getReleationGroupByGroupId(String groupId) {
        for (Group g : getGroupsByNowIdentity()) {
            if (g.getGroupId()
                    .equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Keeps only those current-identity groups whose type equals `type`, in their stored order.
     */
    public static List<Group> getGroupsByType(int type) {
        List<Group> groups = getGroupsByNowIdentity();
        List<Group> groupList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i)
                    .getType() == type) {
                groupList.add(groups.get(i));
            }
        }
        return groupList;
    }

    /**
     * Maps the result of `getGroupsByType` to group ids, keeping the same order.
     */
    public static List<String> getGroupsIdByType(int type) {
        List<Group> groups = getGroupsByType(type);
        List<String> groupIds = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groupIds.add(groups.get(i)
                    .getGroupId());
        }
        return groupIds;
    }

    /**
     * Deletes every stored member of the group and then inserts the members from the detail. So if
     * the detail has no member list, the group is left with no stored members.
     */
    public static void syncGroupMember(NewGroupDetail newGroupDetail) {
        GroupMemberDao groupMemberDao = DBManager.getGroupMemberDao();
        List<GroupMember> groupMembers = new ArrayList<>();
        QueryBuilder<GroupMember> groupMemberQueryBuilder = groupMemberDao.queryBuilder();
        groupMemberQueryBuilder.where(GroupMemberDao.Properties.GroupId.eq(newGroupDetail.getGroupId()));
        List<GroupMember> groupMemberList = groupMemberQueryBuilder.list();
        if (groupMemberList != null) {
            groupMemberDao.deleteInTx(groupMemberList);
        }

        List<GroupMember> newGroupMembers = newGroupDetail.getAppUserVOS();
        if (newGroupMembers != null) {
            for (GroupMember member : newGroupMembers) {
                // The detail's member objects are stamped with the group id before insertion, so
                // later queries by GroupId find them.
                member.setGroupId(newGroupDetail.getGroupId());
                groupMembers.add(member);
                // This sets each member's nickname, and refreshes the SDK caches, before the batch
                // insert below. The stored rows therefore already carry the derived name.
                refreshGroupMemberInfo(newGroupDetail.getGroupId(), member);
            }
        }
        groupMemberDao.insertInTx(groupMembers);
    }

    /**
     * Derives a display name and writes it to both the user and group-user caches of the SDK. When
     * identify is "2", the name is studentName followed by relation. When it is "3", the name is
     * `name` (or `userName` if `name` is empty) followed by the teacher suffix, so an empty `name`
     * and a `userName` of "u1" give "u1老师". Any other value gives an empty string.
     */
    private static void refreshGroupMemberInfo(String groupId, GroupMember groupMember) {
        String nickName = "";
        if (groupMember.getIdentify()
                .equals(String.valueOf(2))) {
            nickName = groupMember.getStudentName() + groupMember.getRelation();
        } else if (groupMember.getIdentify()
                .equals(String.valueOf(3))) {
            nickName = (TextUtils.isEmpty(groupMember.getName()) ? groupMember.getUserName() : groupMember.getName()) + "老师";
        }
        groupMember.setNickName(nickName);
        UserInfo userInfo = new UserInfo(groupMember.getUuid(), nickName, groupMember.getIcon() == null ? null : Uri.parse(groupMember.getIcon()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, groupMember.getUuid(), nickName);
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
    }

    /**
     * Opens the group chat screen for the conversation's target id and name. Any exception from
     * the SDK becomes an error toast instead of a crash.
     */
    public static void startGroupConversation(Context context, QRConversation conversation) {
        try {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, conversation.getTargetId(), conversation.getName());
        } catch (Exception e) {
            ToastUtils.errorToast(context, "班级群功能暂时无法使用,请稍后重试!");
        }
    }

    /**
     * Same as the overload above, but forwards `bundle` to the opened screen.
     */
    public static void startGroupConversation(Context context, QRConversation conversation, Bundle bundle) {
        try {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, conversation.getTargetId(), conversation.getName(), bundle);
        } catch (Exception e) {
            ToastUtils.errorToast(context, "班级群功能暂时无法使用,请稍后重试!");

        }
    }

    /**
     * There is no duplicate check: a listener added twice is notified twice, and each unregister
     * call removes a single occurrence.
     */
    public static void registerGroupInfoSyncStateListener(GroupInfoSyncStateListener groupInfoSyncStateListener) {
        groupInfoSyncStateListenerList.add(groupInfoSyncStateListener);
    }

    public static void unRegisterGroupInfoSyncStateListener(GroupInfoSyncStateListener groupInfoSyncStateListener) {
        groupInfoSyncStateListenerList.remove(groupInfoSyncStateListener);
    }

    /**
     * Asks for one group conversation page, starting at timestamp 0 with a count of 1. Only the
     * first returned conversation is passed on, and an empty result is reported as a failure.
     */
    public static void getLastGroupTypeConversation(LastGroupConversationGetListener lastGroupConversationGetListener) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    lastGroupConversationGetListener.onGetConversationSuccess(conversations.get(0));
                } else {
                    lastGroupConversationGetListener.onGetConversationFail("群类型的会话为空!");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                lastGroupConversationGetListener.onGetConversationFail("获取失败!");
            }
        }, 0, 1, Conversation.ConversationType.GROUP);
    }

    /**
     * Fetches every group-type conversation and hands over the SDK's list as it is.
     */
    public static void getClassGroupTypeConversation(GroupConversationListGetListener groupConversationListGetListener) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // An empty list is reported as failure, and so is an SDK error.
                if (conversations != null && conversations.size() > 0) {
                    groupConversationListGetListener.onGetConversationsSuccess(conversations);
                } else {
                    groupConversationListGetListener.onGetConversationFail("获取班级群会话列表失败!");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                groupConversationListGetListener.onGetConversationFail("获取班级群会话列表失败!");
            }
        }, Conversation.ConversationType.GROUP);
    }

    public static void clearCache() {
    }

    /**
     * Clears the conversation's messages. Listeners are notified only when the SDK reports true. A
     * private conversation is also removed from the list, and listeners hear about it only if that
     * removal reports true as well. A clear error shows a toast with the error code.
     */
    public static void clearConversationCache(Context mContext, String mTargetId, Conversation.ConversationType conversationTyp) {
        RongIM.getInstance().clearMessages(conversationTyp, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    if (conversationTyp == Conversation.ConversationType.PRIVATE) {
                        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    for (ConversationClearCacheListener c : conversationClearCacheListeners) {
                                        c.onConversationCacheCleared(mTargetId, conversationTyp);
                                    }
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    } else {
                        for (ConversationClearCacheListener c : conversationClearCacheListeners) {
                            c.onConversationCacheCleared(mTargetId, conversationTyp);
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.errorToast(mContext, "消息清空失败！errorCode:" + errorCode);
            }
        });
    }

    /**
     * On success, the local unread counter for a group or private conversation is set to 0. Other
     * conversation types and SDK errors leave the counters as they are.
     */
    public static void clearConversationUnReadCount(Conversation.ConversationType conversationTyp, String mTargetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationTyp, mTargetId, new RongIMClient
                .ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (conversationTyp == Conversation.ConversationType.GROUP) {
                    QRUnReadMessageManager.updateGroupMessageUnReadCount(mTargetId, 0);
                } else if (conversationTyp == Conversation.ConversationType.PRIVATE) {
                    QRUnReadMessageManager.updatePrivateMessageUnReadCount(mTargetId, 0);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * Notified by `clearConversationCache` after a conversation's messages are cleared.
     */
    private static List<ConversationClearCacheListener> conversationClearCacheListeners = new ArrayList<>();

    public static void registerConversationClearCacheListeners(ConversationClearCacheListener
                                                                       conversationClearCacheListener) {
        conversationClearCacheListeners.add(conversationClearCacheListener);
    }

    public static void unRegisterConversationClearCacheListeners(ConversationClearCacheListener
                                                                         conversationClearCacheListener) {
        conversationClearCacheListeners.remove(conversationClearCacheListener);
    }

    /**
     * Sorts a copy and then writes it back, so the caller's own list object ends up reordered. The
     * order is newest sendTime first, and ties go to the smaller `getMessageTypeSort` rank.
     * Example: equal times with types 3 and 7 give ranks 5 and 3, so type 7 comes first.
     */
    public static void sortConversationsBySendTime(List<QRConversation> conversations) {
        ArrayList<QRConversation> conversations1 = new ArrayList<>(conversations);
        Collections.sort(conversations1, (o, t1) -> {
            if (o.getSendTime() > t1.getSendTime()) {
                return -1;
            } else if (o.getSendTime() == t1.getSendTime()) {
                if (getMessageTypeSort(o) < getMessageTypeSort(t1)) {
                    return -1;
                } else if (getMessageTypeSort(o) > getMessageTypeSort(t1)) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (o.getSendTime() < t1.getSendTime()) {
                return 1;
            }
            return 0;
        });
        conversations.clear();
        conversations.addAll(conversations1);
    }

    /**
     * Tie-break ranks: type 1→1, 2→2, 7→3, 6→4, 3→5 and 11→6. Any other type ranks 99, which puts
     * it after all of these when send times are equal.
     */
    public static int getMessageTypeSort(QRConversation conversation) {
        switch (conversation.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 5;
            case 6:
                return 4;
            case 7:
                return 3;
            case 11:
                return 6;
        }
        return 99;
    }

    /**
     * Runs inside an Observable composed with `APIManager.io_main()`. It updates the name,
     * userName and icon of each stored member row that matches both phone and uuid, then refreshes
     * the SDK caches for that row. Finally it hands the same values to IdentityManager, which
     * happens even when no row matched.
     */
    public static void refreshUserInfo(String uuid, String phone, String name, String userName, String icon) {
        Observable.create((emitter) -> {
            List<GroupMember> groupMembers = getGroupMembersByPhone(phone);
            for (GroupMember member : groupMembers) {
                if (uuid.equals(member.getUuid())) {
                    member.setName(name);
                    member.setUserName(userName);
                    member.setIcon(icon);
                    // Each matching row is written back one at a time before the caches are
                    // refreshed, so the providers read the new values.
                    DBManager.getGroupMemberDao().update(member);
                    refreshGroupMemberInfo(member.getGroupId(), member);
                }
            }
            IdentityManager.refreshUserInfo(uuid, phone, name, userName, icon);
        }).compose(APIManager.io_main())
                .subscribe();
    }

    /**
     * An empty phone returns an empty list without touching the database, so `refreshUserInfo`
     * then updates no member rows.
     */
    private static List<GroupMember> getGroupMembersByPhone(String phone) {
        List<GroupMember> groupMembers = new ArrayList<>();
        if (TextUtils.isEmpty(phone)) {
            return groupMembers;
        }
        GroupMemberDao dao = DBManager.getGroupMemberDao();
        QueryBuilder qb = dao.queryBuilder();
        qb.where(GroupMemberDao.Properties.Phone.eq(phone));
        List<GroupMember> groupMemberList = qb.list();
        if (groupMemberList != null) {
            groupMembers.addAll(groupMemberList);
        }
        return groupMembers;
    }

    /**
     * Returns the first member row with this uuid, or null when there is none. A database
     * exception is printed and treated the same as no match.
     */
    public static GroupMember getGroupMemberByUUID(String uuid) {
        List<GroupMember> groupMembers = null;
        try {
            GroupMemberDao dao = DBManager.getGroupMemberDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where(GroupMemberDao.Properties.Uuid.eq(uuid));
            groupMembers = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (groupMembers != null && groupMembers.size() > 0) {
            return groupMembers.get(0);
        }
        return null;
    }

    /**
     * Fired by the receive listener in `init`, and only while the connection is CONNECTED.
     */
    private static List<RongIMClient.OnReceiveMessageListener> onReceiveMessageListeners = new ArrayList<>();

    public static void registerOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        onReceiveMessageListeners.add(onReceiveMessageListener);
    }

    public static void unRegisterOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        onReceiveMessageListeners.remove(onReceiveMessageListener);
    }

    /**
     * Fired from both `onSend` and `onSent` of the SDK send listener set in `init`.
     */
    private static List<RongIM.OnSendMessageListener> onSendMessageListeners = new ArrayList<>();

    public static void registerOnSendMessageListener(RongIM.OnSendMessageListener onSendMessageListener) {
        onSendMessageListeners.add(onSendMessageListener);
    }

    public static void unRegisterOnSendMessageListener(RongIM.OnSendMessageListener onSendMessageListener) {
        onSendMessageListeners.remove(onSendMessageListener);
    }

    /**
     * Every status change from the SDK reaches these listeners before this class handles the
     * kicked and bad-token cases.
     */
    private static List<RongIMClient.ConnectionStatusListener> connectionStatusListeners = new ArrayList<>();

    public static void registerConnectionStatusListener(RongIMClient.ConnectionStatusListener connectionStatusListener) {
        connectionStatusListeners.add(connectionStatusListener);
    }

    public static void unRegisterConnectionStatusListener(RongIMClient.ConnectionStatusListener
                                                                  connectionStatusListener) {
        connectionStatusListeners.remove(connectionStatusListener);
    }

    /***
     * 启动私聊类型的会话
     */
    public static void startPrivateConversation(Context context, String targetId, String title) {
        // An empty or null targetId returns without opening anything.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * Within this class, only `updateNotificationStatus` fires these listeners.
     */
    private static List<NotificationReadListener> notificationReadListeners = new ArrayList<>();

    public static void registerNotificationReadListener(NotificationReadListener notificationReadListener) {
        notificationReadListeners.add(notificationReadListener);
    }

    public static void unRegisterNotificationReadListener(NotificationReadListener notificationReadListener) {
        notificationReadListeners.remove(notificationReadListener);
    }

    /**
     * Passes the conversation type and target id to each registered read listener, in registration
     * order.
     */
    public static void updateNotificationStatus(Conversation.ConversationType type, String targetId) {
        for (NotificationReadListener notificationReadListener : notificationReadListeners) {
            notificationReadListener.onNotificationReadListener(type, targetId);
        }
    }

    /**
     * Returns the live list, so whoever dispatches recall events iterates the registered listeners
     * directly.
     */
    public static List<OnRecallMessageListener> getOnRecallMessageListeners() {
        return onRecallMessageListeners;
    }

    private static List<OnRecallMessageListener> onRecallMessageListeners = new ArrayList<>();

    public static void registerOnRecallMessageListener(OnRecallMessageListener onRecallMessageListener) {
        onRecallMessageListeners.add(onRecallMessageListener);
    }

    public static void unRegisterOnRecallMessageListener(OnRecallMessageListener onRecallMessageListener) {
        onRecallMessageListeners.remove(onRecallMessageListener);
    }

    private static List<OnDelectMessageListener> onDelectMessageListeners = new ArrayList<>();

    /**
     * Returns the live list itself, like the recall getter above.
     */
    public static List<OnDelectMessageListener> getOnDelectMessageListener() {
        return onDelectMessageListeners;
    }

    public static void registerOnDelectMessageListener(OnDelectMessageListener onDelectMessageListener) {
        onDelectMessageListeners.add(onDelectMessageListener);
    }

    public static void unRegisterOnDelectMessageListener(OnDelectMessageListener onDelectMessageListener) {
        onDelectMessageListeners.remove(onDelectMessageListener);
    }


    /**
     * Sends a GroupNotificationMessage to the whole group whose text is the nickname followed by
     * the joined-group suffix. Push content and push data are null, and a success is only logged.
     */
    public static void sendGroupNotificationMessage(String nickName, String groupId) {
        GroupNotificationMessage jrmf = GroupNotificationMessage.obtain(nickName + "加入此群");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupId, jrmf, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.dTag("tag", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode error) {
            }
        });
    }

    /**
     * Sends the removal notice only to the given uuids within the group, not to all members. Every
     * send callback is empty, so failures go unreported.
     */
    public static void sendGroupDeleteMemberNotificationMessage(String nickName, String groupId, String[] uuids) {
        GroupDeleteMemberMessage jrmf = GroupDeleteMemberMessage.obtain(nickName + "被您移出此群");
        RongIMClient.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, groupId, jrmf, uuids,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode error) {
                    }
                });
    }
}
