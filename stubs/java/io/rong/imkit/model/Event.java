// Stand-in for the RongCloud chat kit's events: only the members this project calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * Events the kit posts on the app's EventBus for the conversation screen.
 */
public class Event {

    /**
     * The transfer progress of a media message changed.
     */
    public static class FileMessageEvent {
        private Message message;
        private int progress;

        public FileMessageEvent(Message message, int progress) {
            this.message = message;
            this.progress = progress;
        }

        public Message getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * A message was recalled and its content replaced by the notice.
     */
    public static class MessageRecallEvent {
        private int messageId;
        private RecallNotificationMessage recallNotificationMessage;

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }

    /**
     * Messages were deleted.
     */
    public static class MessageDeleteEvent {
        private int[] messageIds;

        public MessageDeleteEvent(int... messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }
    }
}
