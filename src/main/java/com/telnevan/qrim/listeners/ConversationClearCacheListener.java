/*
 * Callback naming the conversation, by target id and type, whose cache was cleared.
 */
package com.telnevan.qrim.listeners;

import io.rong.imlib.model.Conversation;

public interface ConversationClearCacheListener {
    void onConversationCacheCleared(String targetId, Conversation.ConversationType conversationType);
}
