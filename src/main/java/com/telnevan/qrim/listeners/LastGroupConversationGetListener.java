/*
 * Callback for fetching one group conversation, giving it or a failure message.
 */
package com.telnevan.qrim.listeners;

import io.rong.imlib.model.Conversation;

public interface LastGroupConversationGetListener {
    void onGetConversationSuccess(Conversation conversation);

    void onGetConversationFail(String message);
}
