/*
 * Extends the Rong IM conversation fragment so that its events and history loading use this app's
 * data. User and group-member info events are swapped for the nickname and icon of a matching
 * IMManager group member, when one exists. History results get sender user info attached before
 * they reach the caller. File-progress events update the matching adapter row in place. Recall and
 * delete events run the default handling first and then notify the listeners registered with
 * IMManager.
 */
package com.telnevan.qrim.ui.fragment;

import android.net.Uri;

import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.listeners.OnDelectMessageListener;
import com.telnevan.qrim.listeners.OnRecallMessageListener;

import io.rong.common.RLog;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.MediaMessageContent;

import java.util.List;

public class QRConversationFragment extends ConversationFragment {

    /**
     * Handles upload or download progress for a media message already shown in this conversation,
     * without reloading the list.
     */
    @Override
    public void onEventMainThread(Event.FileMessageEvent event) {
        Message message = event.getMessage();
        RLog.d("ConversationFragment", "FileMessageEvent message : " + message.getMessageId() + ", " + message.getObjectName() + ", " + message.getSentStatus());
        // Ignores the event for another target or conversation type, for a message with no stored
        // id (id ≤ 0), and for content that is not MediaMessageContent.
        if (!this.getTargetId().equals(message.getTargetId()) || !this.getConversationType().equals(message.getConversationType()) || message.getMessageId() <= 0 || !(message.getContent() instanceof MediaMessageContent)) {
            return;
        }

        // A negative position means the message is not in the loaded list, so nothing is updated.
        int index = this.getMessageAdapter().findPosition(message.getMessageId());
        if (index >= 0) {
            UIMessage uiMessage = this.getMessageAdapter().getItem(index);
            uiMessage.setMessage(message);
            uiMessage.setProgress(event.getProgress());
            // FileMessage keeps its own progress field, so it is set too, so that views reading
            // the content see the same value as the UIMessage.
            if (message.getContent() instanceof FileMessage) {
                FileMessage rcFile = (FileMessage) message.getContent();
                rcFile.progress = event.getProgress();
            }


            this.getMessageAdapter().getItem(index).setMessage(message);
            // Only a finished transfer (progress 100) triggers a full notifyDataSetChanged.
            // Progress below 100 only changes the item objects here.
            if (event.getProgress() == 100) {
                this.getMessageAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEventMainThread(UserInfo userInfo) {
        // A group member found by this user id takes priority: its uuid, nickname and icon replace
        // the event's data. The icon string is parsed to a Uri only when it is non-null.
        GroupMember member = IMManager.getGroupMemberByUUID(userInfo.getUserId());
        if (null != member) {
            UserInfo groupUserInfo = new UserInfo(member.getUuid(), member.getNickName(), member.getIcon() == null ? null : Uri.parse(member.getIcon()));
            super.onEventMainThread(groupUserInfo);
            RLog.i("ConversationFragment", "userInfo userId:" + groupUserInfo.getUserId() + " userName:" + groupUserInfo.getName() + " icon:" + groupUserInfo.getPortraitUri());
        } else {
            super.onEventMainThread(userInfo);
            RLog.i("ConversationFragment", "userInfo userId:" + userInfo.getUserId() + " userName:" + userInfo.getName() + " icon:" + userInfo.getPortraitUri());
        }
    }

    @Override
    public void getHistoryMessage(final Conversation.ConversationType type, final String targetId, final int lastMessageId, int reqCount, ConversationFragment.LoadMessageDirection direction, final IHistoryDataResultCallback<List<Message>> callback) {

        // Wraps the caller's callback so results can be enriched before they are passed on. Errors
        // are forwarded unchanged.
        super.getHistoryMessage(type, targetId, lastMessageId, reqCount, direction, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                if (data != null) {
                    for (Message msg : data) {
                        // Attaches the cached user info for each sender to the message content,
                        // which must be non-null here.
                        msg.getContent().setUserInfo(RongUserInfoManager.getInstance().getUserInfo(msg.getSenderUserId()));
                    }

                }
                // A null result skips enrichment and is passed to the caller as null.
                callback.onResult(data);

            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        // Same substitution as for UserInfo: the group id comes from the event, while the user id
        // and nickname come from the matching member.
        GroupMember member = IMManager.getGroupMemberByUUID(groupUserInfo.getUserId());
        if (null != member) {
            GroupUserInfo gm = new GroupUserInfo(groupUserInfo.getGroupId(), member.getUuid(), member.getNickName());
            super.onEventMainThread(gm);
            // Reassigned so that the log line below reports the values actually passed to the
            // parent.
            groupUserInfo = gm;
        } else {
            super.onEventMainThread(groupUserInfo);
        }
        RLog.i("ConversationFragment", "userInfo userId:" + groupUserInfo.getUserId() + " userName:" + groupUserInfo.getNickname());
    }

    @Override
    public void onEventMainThread(Event.MessageRecallEvent event) {
        // The parent handles the recall first, so listeners run after the default list update.
        super.onEventMainThread(event);

        List<OnRecallMessageListener> listeners = IMManager.getOnRecallMessageListeners();

        for (OnRecallMessageListener listener : listeners) {
            // Each listener gets both arguments as null, so it receives only the notification, not
            // the recalled message.
            listener.onMessageRecalled(null, null);
        }
    }

    @Override
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        // The default delete handling runs before the registered listeners are told.
        super.onEventMainThread(event);

        List<OnDelectMessageListener> listeners = IMManager.getOnDelectMessageListener();
        for (OnDelectMessageListener listener : listeners) {
            listener.onMessageDelected();
        }
    }
}
