// Stand-in for the RongCloud chat kit's message list adapter: only the members this project calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

/**
 * The rows of the conversation screen: each message drawn by the item provider registered for its
 * type (a plain text for types without one), under the sender's name unless the provider's
 * ProviderTag says otherwise; own messages to the right, notices centred.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        for (Message message : list) {
            messages.add(new UIMessage(message));
        }
    }

    public void add(UIMessage message) {
        messages.add(message);
    }

    public void remove(int position) {
        messages.remove(position);
    }

    /**
     * The position of the message with that id, or -1.
     */
    public int findPosition(long messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessage().getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage uiMessage = messages.get(position);
        Message message = uiMessage.getMessage();
        MessageContent content = message.getContent();
        IContainerItemProvider.MessageProvider provider = content == null ? null
                : RongContext.getInstance().getMessageTemplate(content.getClass());
        ProviderTag tag = provider == null ? null : RongContext.getInstance().getMessageProviderTag(content.getClass());
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();

        // Each call builds a new row and ignores convertView, so scrolling never reuses a recycled
        // row in this stub. The chat kit's own adapter creates a view only when convertView is
        // null, and otherwise binds the message into the recycled view.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (tag != null && tag.centerInHorizontal()) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        }

        if (tag == null || tag.showPortrait()) {
            TextView name = new TextView(context);
            name.setText(displayName(message));
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            UserInfo clicked = userInfo != null ? userInfo : new UserInfo(message.getSenderUserId(), null, null);
            name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserPortraitClick(context, message.getConversationType(), clicked, message.getTargetId());
                }
            });
            name.setOnLongClickListener(v -> listener != null
                    && listener.onUserPortraitLongClick(context, message.getConversationType(), clicked, message.getTargetId()));
            row.addView(name);
        }

        View contentView;
        if (provider != null) {
            contentView = provider.newView(context, row);
            provider.bindView(contentView, position, content, uiMessage);
        } else {
            TextView text = new TextView(context);
            text.setText("[" + message.getObjectName() + "]");
            contentView = text;
        }
        contentView.setOnClickListener(v -> {
            if ((listener == null || !listener.onMessageClick(context, v, message)) && provider != null) {
                provider.onItemClick(v, position, content, uiMessage);
            }
        });
        contentView.setOnLongClickListener(v -> {
            if ((listener == null || !listener.onMessageLongClick(context, v, message)) && provider != null) {
                provider.onItemLongClick(v, position, content, uiMessage);
            }
            return true;
        });
        row.addView(contentView);

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            String state = null;
            if (message.getSentStatus() == Message.SentStatus.SENDING && content instanceof MediaMessageContent
                    && (tag == null || tag.showProgress())) {
                state = uiMessage.getProgress() + "%";
            } else if (message.getSentStatus() == Message.SentStatus.FAILED && (tag == null || tag.showWarning())) {
                state = "发送失败";
            }
            if (state != null) {
                TextView stateView = new TextView(context);
                stateView.setText(state);
                row.addView(stateView);
            }
        }
        return row;
    }

    /**
     * The sender's nickname in the group, else the user's name, else the user id.
     */
    private String displayName(Message message) {
        String userId = message.getSenderUserId();
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), userId);
            if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                return groupUserInfo.getNickname();
            }
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        return userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : userId;
    }
}
