package com.telnevan.qrim.factory;

import android.text.Spannable;
import android.text.TextUtils;

import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.MessageListIndexNotificationEntity;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.listeners.GroupConversationListGetListener;
import com.telnevan.qrim.manager.QRUnReadMessageManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds and fills the rows of the message list (QRConversation): the fixed rows of the current
 * identity (notices 1, 3, 6, 11, class groups 2, group chats 7) from the server's notice summary
 * and the chat SDK's group conversations, and one row per private chat (0).
 */
public class ConversationFactory {

    public interface WrapperIndexGroupConversationListener {
        void onGetConversationSuccess(QRConversation qrConversation);

        void onGetConversationFail(String message);
    }

    public interface WrapperPrivateTypeConversationsListener {
        void onGetConversationsSuccess(List<QRConversation> qrConversations);
    }

    /**
     * A guest has the system notices only; a teacher also has class groups, school notices and
     * group chats; a parent class groups, school, teacher and learning notices.
     */
    public static List<QRConversation> getQRConversationsByIdentity() {
        List<QRConversation> conversations = new ArrayList<>();
        conversations.add(newConversation(1));
        if (IdentityManager.isCurrentIdentityGuster()) {
            return conversations;
        }
        conversations.add(newConversation(2));
        conversations.add(newConversation(3));
        if (IdentityManager.isTeacherClient()) {
            conversations.add(newConversation(7));
        } else {
            conversations.add(newConversation(6));
            conversations.add(newConversation(11));
        }
        return conversations;
    }

    /**
     * The class group of the selected child (a parent's identity), or null when it has none.
     */
    public static QRConversation getSelectedChildGroupConversation() {
        List<Group> groups = IMManager.getGroupsByType(1);
        if (groups.isEmpty()) {
            return null;
        }
        QRConversation conversation = newConversation(2);
        conversation.setTargetId(groups.get(0).getGroupId());
        conversation.setName(groups.get(0).getGroupName());
        return conversation;
    }

    /**
     * Clears the row's latest message and unread count.
     */
    public static void resetConversation(QRConversation conversation) {
        conversation.setLastMessageContent(null);
        conversation.setSendTime(0);
        conversation.setSendUserId(null);
        conversation.setName(null);
        conversation.setNeedShowSendUserName(false);
        conversation.setUnreadMessageCount(0);
    }

    /**
     * Fills the notice rows in the list: system (1), school (3), teacher (6) and learning (11)
     * notices, each with its latest notice and unread count.
     */
    public static void wrapperNotificationConversationsByNotificationListEntity(MessageListIndexNotificationEntity entity,
                                                                               List<QRConversation> conversations) {
        if (entity == null) {
            return;
        }
        for (QRConversation conversation : conversations) {
            switch (conversation.getType()) {
                case 1:
                    wrapperNotification(conversation, entity.getAdminInform());
                    break;
                case 3:
                    wrapperNotification(conversation, entity.getSchoolInform());
                    break;
                case 6:
                    wrapperNotification(conversation, entity.getTeacherInform());
                    break;
                case 11:
                    wrapperNotification(conversation, entity.getReportLog());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the class group row (2) from the class groups and the group chat row (7) from the
     * other groups of the current identity: the latest message of those conversations and their
     * unread sum. Each group's unread count goes to QRUnReadMessageManager; the listener hears of
     * each row that has a message, or why there is none.
     */
    public static void wrapperIndexGroupConversation(List<QRConversation> conversations,
                                                     WrapperIndexGroupConversationListener listener) {
        IMManager.getClassGroupTypeConversation(new GroupConversationListGetListener() {
            @Override
            public void onGetConversationsSuccess(List<Conversation> groupConversations) {
                List<String> classGroupIds = IMManager.getGroupsIdByType(1);
                List<String> otherGroupIds = new ArrayList<>();
                for (Group group : IMManager.getGroupsByNowIdentity()) {
                    if (group.getType() != 1) {
                        otherGroupIds.add(group.getGroupId());
                    }
                }
                for (QRConversation conversation : conversations) {
                    if (conversation.getType() != 2 && conversation.getType() != 7) {
                        continue;
                    }
                    List<String> groupIds = conversation.getType() == 2 ? classGroupIds : otherGroupIds;
                    Conversation latest = null;
                    int unReadCount = 0;
                    for (Conversation groupConversation : groupConversations) {
                        if (!groupIds.contains(groupConversation.getTargetId())) {
                            continue;
                        }
                        unReadCount += groupConversation.getUnreadMessageCount();
                        QRUnReadMessageManager.updateGroupMessageUnReadCount(groupConversation.getTargetId(),
                                groupConversation.getUnreadMessageCount());
                        if (latest == null || groupConversation.getSentTime() > latest.getSentTime()) {
                            latest = groupConversation;
                        }
                    }
                    resetConversation(conversation);
                    if (latest != null) {
                        wrapperLatestMessage(conversation, latest);
                        conversation.setUnreadMessageCount(unReadCount);
                        listener.onGetConversationSuccess(conversation);
                    } else {
                        listener.onGetConversationFail("No group conversation of type " + conversation.getType());
                    }
                }
            }

            @Override
            public void onGetConversationFail(String message) {
                listener.onGetConversationFail(message);
            }
        });
    }

    /**
     * Adds or updates a row (0) for each private conversation of the chat SDK: the peer's name
     * and icon, the latest message and the unread count, which also goes to
     * QRUnReadMessageManager. The listener gets the private rows.
     */
    public static void wrapperPrivateTypeConversations(List<QRConversation> conversations,
                                                       WrapperPrivateTypeConversationsListener listener) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> privateConversations) {
                List<QRConversation> privateRows = new ArrayList<>();
                for (Conversation privateConversation : privateConversations) {
                    QRConversation row = null;
                    for (QRConversation conversation : conversations) {
                        if (conversation.getType() == 0 && privateConversation.getTargetId().equals(conversation.getTargetId())) {
                            row = conversation;
                            break;
                        }
                    }
                    if (row == null) {
                        row = newConversation(0);
                        row.setTargetId(privateConversation.getTargetId());
                        conversations.add(row);
                    }
                    wrapperLatestMessage(row, privateConversation);
                    GroupMember member = IMManager.getGroupMemberByUUID(row.getTargetId());
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(row.getTargetId());
                    if (member != null) {
                        row.setName(member.getNickName());
                        row.setIcon(member.getIcon());
                    } else if (userInfo != null) {
                        row.setName(userInfo.getName());
                        row.setIcon(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                    }
                    row.setUnreadMessageCount(privateConversation.getUnreadMessageCount());
                    QRUnReadMessageManager.updatePrivateMessageUnReadCount(row.getTargetId(),
                            privateConversation.getUnreadMessageCount());
                    privateRows.add(row);
                }
                listener.onGetConversationsSuccess(privateRows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private static QRConversation newConversation(int type) {
        QRConversation conversation = new QRConversation();
        conversation.setType(type);
        return conversation;
    }

    private static void wrapperNotification(QRConversation conversation,
                                            MessageListIndexNotificationEntity.IndexNotification notification) {
        if (notification == null) {
            return;
        }
        conversation.setLastMessageContent(notification.getContent());
        conversation.setSendTime(parseTime(notification.getPublishTime()));
        conversation.setUnreadMessageCount(notification.getNotReadNumber());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as milliseconds; 0 for no time.
     */
    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The latest message as the list shows it: the summary of the type's item provider, its time
     * and sender, and the sender's name where the provider wants it before the summary.
     */
    @SuppressWarnings("unchecked")
    private static void wrapperLatestMessage(QRConversation row, Conversation conversation) {
        MessageContent content = conversation.getLatestMessage();
        String summary = null;
        boolean showName = false;
        if (content != null) {
            IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
            if (provider != null) {
                Spannable spannable = provider.getContentSummary(RongContext.getInstance(), content);
                summary = spannable == null ? null : spannable.toString();
                ProviderTag tag = RongContext.getInstance().getMessageProviderTag(content.getClass());
                showName = tag != null && tag.showSummaryWithName();
            }
        }
        row.setLastMessageContent(summary);
        row.setSendTime(conversation.getSentTime());
        row.setSendUserId(conversation.getSenderUserId());
        row.setNeedShowSendUserName(showName);
        if (row.getType() != 0 && conversation.getSenderUserId() != null) {
            GroupMember sender = IMManager.getGroupMemberByUUID(conversation.getSenderUserId());
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getSenderUserId());
            row.setName(sender != null ? sender.getNickName() : userInfo != null ? userInfo.getName() : null);
        }
    }
}
