/*
 * Callback given a recalled message together with its recall notification, returning a boolean to
 * its caller.
 */
package com.telnevan.qrim.listeners;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public interface OnRecallMessageListener {
    boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
}
