// Stand-in for the RongCloud chat kit's entry point: only the members this project calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

/**
 * The chat kit over RongIMClient: user info providers and caches, the send listener, the click
 * listener of the conversation screen, and opening a conversation. Changes the conversation screen
 * shows (user info, media progress, recall, delete) are posted on the app's EventBus.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static ConversationClickListener conversationClickListener;
    private OnSendMessageListener sendMessageListener;

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface OnSendMessageListener {
        /**
         * Returns the message to send, or null to send nothing.
         */
        Message onSend(Message message);

        /**
         * @param errorCode null when the message was sent
         */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the kit for the app: client, context with the built-in item providers, and the
     * default extension module.
     */
    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext.init(context);
        INSTANCE.sendMessageListener = null;
        conversationClickListener = null;
        RongExtensionManager.getInstance().getExtensionModules().clear();
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider, isCacheGroupUserInfo);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(userInfo);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
        EventBus.getDefault().post(groupUserInfo);
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        startConversation(context, conversationType, targetId, title, null);
    }

    /**
     * Opens the app's conversation screen with the view intent
     * rong://&lt;package&gt;/conversation/&lt;type name&gt;?targetId=..&amp;title=.., plus the extras.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId,
            String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    /**
     * Sends through the send listener: onSend may change or drop the message, onSent hears the
     * outcome.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                afterSend(m, null);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                // Every failed send reaches the send listener's onSent as UNKNOWN, whatever client
                // error code came back. The SDK's RongIM passes the SentMessageErrorCode that
                // matches the error code instead.
                afterSend(m, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    /**
     * Like sendMessage; the media progress is also posted as Event.FileMessageEvent.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
            IRongCallback.ISendMediaMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMediaMessage(toSend, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, progress));
                if (callback != null) {
                    callback.onProgress(m, progress);
                }
            }

            @Override
            public void onSuccess(Message m) {
                afterSend(m, null);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                // As in sendMessage, onSent always gets UNKNOWN here rather than the
                // SentMessageErrorCode matching the client error code.
                afterSend(m, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }

            @Override
            public void onCanceled(Message m) {
                if (callback != null) {
                    callback.onCanceled(m);
                }
            }
        });
    }

    /**
     * Like RongIMClient's; the progress is also posted as Event.FileMessageEvent.
     */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        RongIMClient.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onProgress(Message m, int progress) {
                EventBus.getDefault().post(new Event.FileMessageEvent(m, progress));
                callback.onProgress(m, progress);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }

            @Override
            public void onCanceled(Message m) {
                callback.onCanceled(m);
            }
        });
    }

    /**
     * Deletes the user's messages and posts Event.MessageDeleteEvent.
     */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Recalls a message the user sent and posts Event.MessageRecallEvent.
     */
    public void recallMessage(Message message, String pushContent) {
        RongIMClient.getInstance().recallMessage(message, pushContent, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage notice) {
                EventBus.getDefault().post(new Event.MessageRecallEvent(message.getMessageId(), notice));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private Message beforeSend(Message message) {
        return sendMessageListener == null ? message : sendMessageListener.onSend(message);
    }

    private void afterSend(Message message, SentMessageErrorCode errorCode) {
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, errorCode);
        }
    }
}
