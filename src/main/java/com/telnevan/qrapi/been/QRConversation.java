/*
 * Holds what one row of the message list shows: the kind code, the target id, a name and icon, the
 * last message text with its send time and sender, an unread count and whether to show the
 * sender's name. Everything is a plain field behind an accessor; no method derives one value from
 * another.
 */
package com.telnevan.qrapi.been;

/**
 * One row of the message list: a private chat (type 0), a group (2 class, 7 chat group) or a notice
 * kind (1, 3, 6, 11).
 */
public class QRConversation {

    /**
     * Nothing checks the value against the listed kinds, so an unknown code is stored as given.
     */
    private int type;
    private String targetId;
    private String name;
    private String icon;
    private String lastMessageContent;
    /**
     * A long with no unit fixed here; it is 0 when never set.
     */
    private long sendTime;
    private String sendUserId;
    /**
     * An int starting at 0; nothing here stops a negative count.
     */
    private int unreadMessageCount;
    private boolean needShowSendUserName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isNeedShowSendUserName() {
        return needShowSendUserName;
    }

    public void setNeedShowSendUserName(boolean needShowSendUserName) {
        this.needShowSendUserName = needShowSendUserName;
    }
}
