// Stand-in for the RongCloud chat SDK's client: only the members this project calls, served by an in-memory service.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;

/**
 * The chat client. There is no chat server on this machine: connecting takes the user id from the
 * token (the text before the first '@', or the whole token) and the conversations of all users of
 * this app live in memory here, so a message reaches its receivers when they connect (log out,
 * log in as the receiver). Results and callbacks come on the main thread.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final ChatStore STORE = ChatStore.INSTANCE;

    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;

    static {
        registerMessageType(io.rong.message.TextMessage.class);
        registerMessageType(io.rong.message.ImageMessage.class);
        registerMessageType(io.rong.message.FileMessage.class);
        registerMessageType(RecallNotificationMessage.class);
    }

    public enum ErrorCode {
        UNKNOWN, NOT_CONNECTED, PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many of the messages handed over at this connection follow this one
         */
        boolean onReceived(Message message, int left);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * A new start of the app: not connected, no listeners, and the in-memory service starts empty
     * (it lives as long as the app).
     */
    public static void init(Context context) {
        STORE.clear();
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        connectionStatusListener = null;
        onReceiveMessageListener = null;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        STORE.registerType(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /**
     * Connects the token's user; an empty token is reported as incorrect. After onSuccess the
     * messages that reached the user while away are handed to the receive listener.
     */
    public static void connect(String token, ConnectCallback callback) {
        String userId = token == null ? "" : (token.contains("@") ? token.substring(0, token.indexOf('@')) : token);
        if (TextUtils.isEmpty(userId)) {
            post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        currentUserId = userId;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            if (callback != null) {
                callback.onSuccess(userId);
            }
            if (!userId.equals(currentUserId)) {
                return;
            }
            List<Message> messages = STORE.takePending(userId);
            for (int i = 0; i < messages.size(); i++) {
                if (onReceiveMessageListener != null) {
                    onReceiveMessageListener.onReceived(messages.get(i), messages.size() - 1 - i);
                }
            }
        });
    }

    public void logout() {
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Stand-in: tells the service that a user belongs to a group, so group messages reach them.
     */
    public void addGroupMember(String groupId, String userId) {
        STORE.addGroupMember(groupId, userId);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (!checkConnected(callback)) {
            return;
        }
        List<Conversation> list = STORE.conversations(currentUserId, types);
        succeed(callback, list);
    }

    /**
     * Up to count conversations whose latest message is older than timeStamp (0: the newest).
     */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
            Conversation.ConversationType... types) {
        if (!checkConnected(callback)) {
            return;
        }
        List<Conversation> list = STORE.conversations(currentUserId, types);
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        if (timeStamp > 0) {
            list.removeIf(c -> c.getSentTime() >= timeStamp);
        }
        List<Conversation> page = list.subList(0, Math.min(count, list.size()));
        succeed(callback, page);
    }

    /**
     * Gives null when the user has no such conversation.
     */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        Conversation conversation = STORE.conversation(currentUserId, type, targetId);
        succeed(callback, conversation);
    }

    /**
     * Takes the conversation off the list; its messages stay.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.removeConversation(currentUserId, type, targetId);
        succeed(callback, true);
    }

    /**
     * Deletes the conversation's messages; the conversation stays on the list.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.clearMessages(currentUserId, type, targetId);
        succeed(callback, true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.clearUnread(currentUserId, type, targetId);
        succeed(callback, true);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        Conversation.ConversationNotificationStatus result = STORE.notificationStatus(currentUserId, type, targetId);
        succeed(callback, result);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus notificationStatus,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.setNotificationStatus(currentUserId, type, targetId, notificationStatus);
        succeed(callback, notificationStatus);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            ResultCallback<Boolean> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.setTop(currentUserId, type, targetId, isTop);
        succeed(callback, true);
    }

    /**
     * Up to count stored messages before oldestMessageId (-1: the newest), oldest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
            ResultCallback<List<Message>> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        List<Message> messages = STORE.history(currentUserId, type, targetId, oldestMessageId, count);
        succeed(callback, messages);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        STORE.delete(currentUserId, messageIds);
        succeed(callback, true);
    }

    /**
     * Replaces a message the user sent, and every receiver's copy, with a recall notice.
     */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (!checkConnected(callback)) {
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(),
                message.getObjectName());
        STORE.replaceContent(message.getUId(), notice);
        succeed(callback, notice);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    /**
     * Sends to a group conversation, but only the given users of the group receive it.
     */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String[] userIds, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds, callback);
    }

    /**
     * The media stays on this machine: its local file becomes its media URL.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
            IRongCallback.ISendMediaMessageCallback callback) {
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) message.getContent();
            if (media.getMediaUrl() == null) {
                media.setMediaUrl(media.getLocalPath());
            }
        }
        send(message, null, callback);
    }

    /**
     * Media of this machine is a local file already: the media URL becomes the local path. A
     * remote URL can't be fetched here and ends in onError.
     */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        MessageContent content = message.getContent();
        android.net.Uri url = content instanceof MediaMessageContent ? ((MediaMessageContent) content).getMediaUrl() : null;
        if (url == null || !"file".equals(url.getScheme())) {
            post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        ((MediaMessageContent) content).setLocalPath(url);
        post(() -> {
            if (callback != null) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }
        });
    }

    private void send(Message message, String[] receivers, IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        message.setSentStatus(Message.SentStatus.SENDING);
        STORE.send(currentUserId, message, receivers);
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    private static boolean checkConnected(ResultCallback<?> callback) {
        if (currentUserId != null) {
            return true;
        }
        post(() -> {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
        });
        return false;
    }

    private static <T> void succeed(ResultCallback<T> callback, T result) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
