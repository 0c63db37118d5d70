/*
 * Callback for a group conversation list fetch, giving either the list or a failure message.
 */
package com.telnevan.qrim.listeners;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface GroupConversationListGetListener {
    void onGetConversationsSuccess(List<Conversation> conversations);

    void onGetConversationFail(String message);
}
