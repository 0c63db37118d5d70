// Stand-in for the RongCloud chat SDK's conversation: only the members this project calls.
package io.rong.imlib.model;

/**
 * A snapshot of one conversation of the connected user: its latest message, unread count, pin and
 * notification settings.
 */
public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private int unreadMessageCount;
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private Message.SentStatus sentStatus;

    /**
     * Only three types exist here. The SDK's enum has more, such as chat room and customer
     * service, and each of its constants also carries a numeric value.
     */
    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    /**
     * Takes the latest-message fields from the given message, or clears them for null.
     */
    public void setLatestMessage(Message message) {
        latestMessage = message == null ? null : message.getContent();
        latestMessageId = message == null ? 0 : message.getMessageId();
        objectName = message == null ? null : message.getObjectName();
        senderUserId = message == null ? null : message.getSenderUserId();
        sentTime = message == null ? 0 : message.getSentTime();
        receivedTime = message == null ? 0 : message.getReceivedTime();
        sentStatus = message == null ? null : message.getSentStatus();
    }
}
