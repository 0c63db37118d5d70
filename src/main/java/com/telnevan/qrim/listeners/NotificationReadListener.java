/*
 * Callback naming the conversation, by type and target id, whose notification was read.
 */
package com.telnevan.qrim.listeners;

import io.rong.imlib.model.Conversation;

public interface NotificationReadListener {
    void onNotificationReadListener(Conversation.ConversationType conversationType, String targetId);
}
