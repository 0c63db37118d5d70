// Stand-in for the RongCloud chat kit's conversation screen: only the members this project calls.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * One conversation: the list of its messages (loaded whenever the screen resumes) above the input
 * bar. The conversation comes from the URI .../conversation/&lt;type name&gt;?targetId=...; the
 * kit's events arrive through the app's EventBus.
 */
public class ConversationFragment extends Fragment {

    private static final int HISTORY_COUNT = 100;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;

    public enum LoadMessageDirection {
        FORWARD, BACKWARD
    }

    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable("uri", uri);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable("uri");
        if (uri != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the kit's own fragment, which inflates its layout resource, this stub builds the
        // screen in code: a list that fills the space above the input bar.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        adapter = new MessageListAdapter(getActivity());
        listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity());
        extension.setup(this, conversationType, targetId, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (message.getMessageId() <= 0 || adapter.findPosition(message.getMessageId()) < 0) {
                    adapter.add(new UIMessage(message));
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onSuccess(Message message) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHistoryMessage(conversationType, targetId, -1, HISTORY_COUNT, LoadMessageDirection.FORWARD,
                new IHistoryDataResultCallback<List<Message>>() {
                    @Override
                    public void onResult(List<Message> data) {
                        if (data != null && adapter != null) {
                            adapter.setMessages(data);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(adapter.getCount() - 1);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        extension.onRequestPluginPermissionResult(requestCode, permissions, grantResults);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    /**
     * Loads up to reqCount stored messages before lastMessageId (-1: the newest), oldest first.
     */
    public void getHistoryMessage(Conversation.ConversationType type, String targetId, int lastMessageId, int reqCount,
            LoadMessageDirection direction, IHistoryDataResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, lastMessageId, reqCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        callback.onResult(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        callback.onError();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FileMessageEvent event) {
        Message message = event.getMessage();
        if (adapter == null || !targetId.equals(message.getTargetId()) || conversationType != message.getConversationType()) {
            return;
        }
        int index = adapter.findPosition(message.getMessageId());
        if (index >= 0) {
            adapter.getItem(index).setMessage(message);
            adapter.getItem(index).setProgress(event.getProgress());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        if (adapter != null && conversationType == Conversation.ConversationType.GROUP
                && groupUserInfo.getGroupId().equals(targetId)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The recalled message already holds the notice; the list only redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageRecallEvent event) {
        if (adapter != null && adapter.findPosition(event.getMessageId()) >= 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        if (adapter == null) {
            return;
        }
        for (int id : event.getMessageIds()) {
            int index = adapter.findPosition(id);
            if (index >= 0) {
                adapter.remove(index);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
