// Stand-in for the RongCloud chat server: the conversations of every user of this machine, in memory.
package io.rong.imlib;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Keeps, per user, the conversations with their messages, unread counts and settings, the messages
 * not yet handed to a connected client, and the known members of each group. A message sent to a
 * user or a group is stored for the sender and a decoded copy is stored for each receiver.
 */
final class ChatStore {

    static final ChatStore INSTANCE = new ChatStore();

    private final Map<String, Map<String, Conv>> boxes = new HashMap<>();
    private final Map<String, List<Message>> pending = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private int nextMessageId = 1;

    private static class Conv {
        Conversation.ConversationType type;
        String targetId;
        List<Message> messages = new ArrayList<>();
        int unread;
        boolean top;
        boolean listed;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
    }

    /**
     * Forgets all users, conversations and groups; registered types stay.
     */
    synchronized void clear() {
        boxes.clear();
        pending.clear();
        groupMembers.clear();
    }

    synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), type);
    }

    static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private Conv conv(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conv> box = boxes.get(userId);
        if (box == null) {
            box = new LinkedHashMap<>();
            boxes.put(userId, box);
        }
        String key = type.name() + "/" + targetId;
        Conv conv = box.get(key);
        if (conv == null) {
            conv = new Conv();
            conv.type = type;
            conv.targetId = targetId;
            box.put(key, conv);
        }
        return conv;
    }

    private static Conversation snapshot(Conv conv) {
        Conversation conversation = new Conversation(conv.type, conv.targetId);
        conversation.setUnreadMessageCount(conv.unread);
        conversation.setTop(conv.top);
        conversation.setNotificationStatus(conv.status);
        conversation.setLatestMessage(conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1));
        return conversation;
    }

    /**
     * The listed conversations of the given types, pinned ones first, then the newest first.
     */
    synchronized List<Conversation> conversations(String userId, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        Map<String, Conv> box = boxes.get(userId);
        if (box == null) {
            return list;
        }
        List<Conversation.ConversationType> wanted = new ArrayList<>();
        Collections.addAll(wanted, types);
        for (Conv conv : box.values()) {
            if (conv.listed && (wanted.isEmpty() || wanted.contains(conv.type))) {
                list.add(snapshot(conv));
            }
        }
        Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return list;
    }

    synchronized Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId);
        return conv.listed ? snapshot(conv) : null;
    }

    synchronized void removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId);
        conv.listed = false;
        conv.top = false;
        conv.unread = 0;
    }

    synchronized void clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId);
        conv.messages.clear();
        conv.unread = 0;
    }

    synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        conv(userId, type, targetId).unread = 0;
    }

    synchronized Conversation.ConversationNotificationStatus notificationStatus(String userId,
            Conversation.ConversationType type, String targetId) {
        return conv(userId, type, targetId).status;
    }

    synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status) {
        conv(userId, type, targetId).status = status;
    }

    synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        Conv conv = conv(userId, type, targetId);
        conv.top = top;
        conv.listed = conv.listed || top;
    }

    /**
     * Up to count stored messages older than the given id (or the newest when it is 0 or less),
     * oldest first.
     */
    synchronized List<Message> history(String userId, Conversation.ConversationType type, String targetId,
            int beforeId, int count) {
        List<Message> messages = conv(userId, type, targetId).messages;
        int end = messages.size();
        if (beforeId > 0) {
            end = 0;
            while (end < messages.size() && messages.get(end).getMessageId() < beforeId) {
                end++;
            }
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - count), end));
    }

    synchronized void addGroupMember(String groupId, String userId) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupId, members);
        }
        members.add(userId);
    }

    /**
     * Stores a message the user sends (a persisted type gets an id), then a copy for each receiver:
     * the target user, the given users of a group, or else every known member of the group.
     */
    synchronized void send(String userId, Message message, String[] receivers) {
        long now = System.currentTimeMillis();
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(now);
        message.setUId(UUID.randomUUID().toString());
        int flag = flagOf(message.getContent());
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            store(userId, message, false);
        }
        Set<String> to = new LinkedHashSet<>();
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            addGroupMember(message.getTargetId(), userId);
            if (receivers != null) {
                Collections.addAll(to, receivers);
            } else {
                to.addAll(groupMembers.get(message.getTargetId()));
            }
        } else {
            to.add(message.getTargetId());
        }
        to.remove(userId);
        for (String receiver : to) {
            Message copy = new Message();
            copy.setConversationType(message.getConversationType());
            copy.setTargetId(message.getConversationType() == Conversation.ConversationType.PRIVATE
                    ? userId : message.getTargetId());
            copy.setSenderUserId(userId);
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setSentStatus(Message.SentStatus.SENT);
            copy.setContent(copyOf(message.getContent()));
            copy.setSentTime(now);
            copy.setReceivedTime(now);
            copy.setUId(message.getUId());
            if ((flag & MessageTag.ISPERSISTED) != 0) {
                store(receiver, copy, (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
            }
            if ((flag & MessageTag.STATUS) == 0) {
                List<Message> inbox = pending.get(receiver);
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    pending.put(receiver, inbox);
                }
                inbox.add(copy);
            }
        }
    }

    private void store(String userId, Message message, boolean counted) {
        message.setMessageId(nextMessageId++);
        Conv conv = conv(userId, message.getConversationType(), message.getTargetId());
        conv.messages.add(message);
        conv.listed = true;
        if (counted) {
            conv.unread++;
        }
    }

    /**
     * Hands over and forgets the messages that reached the user since the last connection.
     */
    synchronized List<Message> takePending(String userId) {
        List<Message> inbox = pending.remove(userId);
        return inbox == null ? new ArrayList<>() : inbox;
    }

    synchronized void delete(String userId, int[] messageIds) {
        Map<String, Conv> box = boxes.get(userId);
        if (box == null) {
            return;
        }
        for (Conv conv : box.values()) {
            for (int i = conv.messages.size() - 1; i >= 0; i--) {
                for (int id : messageIds) {
                    if (conv.messages.get(i).getMessageId() == id) {
                        conv.messages.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the content of the message and of every copy of it with the given notice.
     */
    synchronized void replaceContent(String uId, MessageContent content) {
        for (Map<String, Conv> box : boxes.values()) {
            for (Conv conv : box.values()) {
                for (Message message : conv.messages) {
                    if (uId != null && uId.equals(message.getUId())) {
                        message.setContent(copyOf(content));
                    }
                }
            }
        }
    }

    /**
     * A receiver's copy: the content encoded and decoded again through the byte[] constructor of
     * the type registered for its object name; the same object when that fails.
     */
    private MessageContent copyOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : types.get(tag.value());
        if (type == null) {
            return content;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) content.encode());
        } catch (Exception e) {
            return content;
        }
    }
}
