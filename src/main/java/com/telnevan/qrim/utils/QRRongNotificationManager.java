/*
 * Posts a system notification for an incoming private or group message received through the Rong
 * IM client. The single INSTANCE needs init with a context before any message arrives, because
 * notifyMessage uses that context for the summary, the package name and the notification service.
 * On Android 8 and later, init also creates the "im_message" channel. onReceiveMessageFromApp
 * filters by conversation type, asks RongIMClient for the conversation's notification status, and
 * builds the notification in notifyMessage only on NOTIFY. Notifications are tagged by
 * conversation, so a new message replaces the earlier one from the same conversation.
 */
package com.telnevan.qrim.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;

import com.telnevan.qrapi.db.Group;
import com.telnevan.qrim.IMManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Notifies chat messages that arrive while the app is in front: one system notification per
 * conversation (the sender or the group as title, the message summary as text) that opens the
 * conversation, unless the conversation is set to do-not-disturb.
 */
public class QRRongNotificationManager {

    private static final String CHANNEL_ID = "im_message";
    /**
     * Eager singleton created when the class loads; its context stays null until init runs.
     */
    private static final QRRongNotificationManager INSTANCE = new QRRongNotificationManager();

    /**
     * Held by a static singleton, so whatever context init receives lives as long as the process.
     */
    private Context context;

    public static QRRongNotificationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an existing id changes nothing important, so init may run
            // more than once.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Private and group messages only; system notices refresh the message list instead.
     */
    public void onReceiveMessageFromApp(Message message) {
        // System notices and every other conversation type are dropped here.
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE
                && message.getConversationType() != Conversation.ConversationType.GROUP) {
            return;
        }
        // The status arrives asynchronously, so any notification is posted in the callback after
        // this method has returned.
        RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                            notifyMessage(message);
                        }
                    }

                    // When the lookup fails, the message is not notified.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void notifyMessage(Message message) {
        String title = null;
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            // The group name comes from the local store and the sender's name from Rong's user
            // cache; an unknown group or sender falls back to "新消息".
            Group group = IMManager.getGroupByGroupId(message.getTargetId());
            title = group == null ? null : group.getGroupName();
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            title = userInfo == null ? null : userInfo.getName();
        }
        if (title == null) {
            title = "新消息";
        }
        String text = "";
        MessageContent content = message.getContent();
        // The summary comes from the Rong provider registered for the content's class; null
        // content or a class with no provider leaves the text empty.
        IContainerItemProvider.MessageProvider provider = content == null ? null
                : RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(context, content);
            text = summary == null ? "" : summary.toString();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(message.getConversationType().getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the link to this app, so no other app can handle it.
        intent.setPackage(context.getPackageName());
        // A context that is not an activity needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One tag per conversation, for example "<type name>/<target id>", shared by the request
        // code and the notification.
        String tag = message.getConversationType().getName() + "/" + message.getTargetId();
        // The tag's hash as request code gives each conversation its own PendingIntent, and
        // FLAG_UPDATE_CURRENT updates an existing one with the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same tag with id 0 replaces the conversation's earlier notification instead of
        // adding a second one.
        manager.notify(tag, 0, builder.build());
    }
}
