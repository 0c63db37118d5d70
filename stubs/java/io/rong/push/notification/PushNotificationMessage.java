// Stand-in for the RongCloud push notification message: only the members this project calls.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

/**
 * One push notification: its conversation type, message type (object name), text and data.
 */
public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String objectName;
    private String pushContent;
    private String pushData;

    public PushNotificationMessage(RongPushClient.ConversationType conversationType, String objectName,
            String pushContent, String pushData) {
        this.conversationType = conversationType;
        this.objectName = objectName;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }
}
