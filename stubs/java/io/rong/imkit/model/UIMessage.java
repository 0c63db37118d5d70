// Stand-in for the RongCloud chat kit's list item of a message: only the members this project calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * One message as the conversation screen lists it, with its transfer progress.
 */
public class UIMessage {
    private Message message;
    private int progress;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}
