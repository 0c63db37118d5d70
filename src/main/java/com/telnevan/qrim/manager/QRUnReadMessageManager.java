package com.telnevan.qrim.manager;

import com.telnevan.qrapi.db.Group;
import com.telnevan.qrim.IMManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unread counts of the current identity's chats, per private chat and per group, summed by the
 * message list's row types: 0 private chats, 2 class groups (group type 1), 7 the other groups.
 * Listeners hear of every change.
 */
public class QRUnReadMessageManager {

    private static final Map<String, Integer> privateUnReadCounts = new HashMap<>();
    private static final Map<String, Integer> groupUnReadCounts = new HashMap<>();
    private static final List<ConversationUnReadCountChangeListener> conversationUnReadCountChangeListeners = new ArrayList<>();
    private static final List<MessageUnReadCountChangeListener> messageUnReadCountChangeListeners = new ArrayList<>();

    public interface ConversationUnReadCountChangeListener {
        void onConversationUnReadCountChanged(Conversation.ConversationType conversationType, String targetId, int unReadCount);
    }

    public interface MessageUnReadCountChangeListener {
        /**
         * @param messageType      the row type whose count changed (0, 2 or 7)
         * @param unReadCount      the unread count of that type
         * @param totalUnReadCount the unread count of all chats
         */
        void onMessageUnReadCountChanged(int messageType, int unReadCount, int totalUnReadCount);
    }

    public static void registerConversationUnReadCountChangeListener(ConversationUnReadCountChangeListener listener) {
        conversationUnReadCountChangeListeners.add(listener);
    }

    public static void unRegisterConversationUnReadCountChangeListener(ConversationUnReadCountChangeListener listener) {
        conversationUnReadCountChangeListeners.remove(listener);
    }

    public static void registerMessageUnReadCountChangeListener(MessageUnReadCountChangeListener listener) {
        messageUnReadCountChangeListeners.add(listener);
    }

    public static void unRegisterMessageUnReadCountChangeListener(MessageUnReadCountChangeListener listener) {
        messageUnReadCountChangeListeners.remove(listener);
    }

    /**
     * Forgets all counts (another identity or user); listeners hear 0 unread.
     */
    public static void reset() {
        privateUnReadCounts.clear();
        groupUnReadCounts.clear();
        notifyMessageUnReadCount(0);
    }

    public static void updatePrivateMessageUnReadCount(String targetId, int unReadCount) {
        privateUnReadCounts.put(targetId, unReadCount);
        for (ConversationUnReadCountChangeListener listener : new ArrayList<>(conversationUnReadCountChangeListeners)) {
            listener.onConversationUnReadCountChanged(Conversation.ConversationType.PRIVATE, targetId, unReadCount);
        }
        notifyMessageUnReadCount(0);
    }

    public static void updateGroupMessageUnReadCount(String groupId, int unReadCount) {
        groupUnReadCounts.put(groupId, unReadCount);
        notifyMessageUnReadCount(getMessageTypeOfGroup(groupId));
    }

    public static int getUnReadCountByMessageType(int messageType) {
        int count = 0;
        if (messageType == 0) {
            for (int c : privateUnReadCounts.values()) {
                count += c;
            }
        } else {
            for (Map.Entry<String, Integer> entry : groupUnReadCounts.entrySet()) {
                if (getMessageTypeOfGroup(entry.getKey()) == messageType) {
                    count += entry.getValue();
                }
            }
        }
        return count;
    }

    /**
     * The badge text: "99+" above 99.
     */
    public static String wrapperUnReadCount(int unReadCount) {
        return unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
    }

    private static int getMessageTypeOfGroup(String groupId) {
        Group group = IMManager.getGroupByGroupId(groupId);
        return group != null && group.getType() == 1 ? 2 : 7;
    }

    private static void notifyMessageUnReadCount(int messageType) {
        int total = 0;
        for (int c : privateUnReadCounts.values()) {
            total += c;
        }
        for (int c : groupUnReadCounts.values()) {
            total += c;
        }
        int unReadCount = getUnReadCountByMessageType(messageType);
        for (MessageUnReadCountChangeListener listener : new ArrayList<>(messageUnReadCountChangeListeners)) {
            listener.onMessageUnReadCountChanged(messageType, unReadCount, total);
        }
    }
}
