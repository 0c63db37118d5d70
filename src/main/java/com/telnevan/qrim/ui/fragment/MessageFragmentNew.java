/*
 * Shows the user's IM conversations, sorted by send time, above a fixed list of three shortcut
 * entries, and keeps that list current as identity, connection, messages and unread counts change.
 * initViewsAndEvents registers thirteen listeners and onDestroy removes the same thirteen.
 * Identity changes and pull-to-refresh go through connectAndRefreshConversations, which logs out
 * and reconnects. On success, connectCallback rebuilds qrConversationList and queues a
 * notification fetch and a group sync on the handler. Every path that changes the list ends in
 * refreshRv. The first call to refreshRv builds the adapters, and later calls collapse bursts of
 * changes into one delayed redraw.
 */
package com.telnevan.qrim.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.community.activity.CommunityListActivity;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.listeners.UserInfoRefershListener;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.MessageFunEntity;
import com.telnevan.qrapi.been.MessageListIndexNotificationEntity;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.adapter.ConversationAdapter;
import com.telnevan.qrim.factory.ConversationFactory;
import com.telnevan.qrim.listeners.ConversationClearCacheListener;
import com.telnevan.qrim.listeners.GroupInfoSyncStateListener;
import com.telnevan.qrim.listeners.NotificationReadListener;
import com.telnevan.qrim.listeners.OnDelectMessageListener;
import com.telnevan.qrim.listeners.OnRecallMessageListener;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.ui.ChooseGroupMemberActivity;
import com.telnevan.qrim.ui.NotificationLearnActivity;
import com.telnevan.qrim.ui.NotificationTypeListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RecallNotificationMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageFragmentNew extends BaseFragment implements IdentityManager.OnClientChangedListener, IdentityManager.OnChildSelectedChangedListener, OnRefreshListener, ConversationClearCacheListener, UserInfoRefershListener, RongIMClient.OnReceiveMessageListener, GroupInfoSyncStateListener, RongIM.OnSendMessageListener, RongIMClient.ConnectionStatusListener, QRUnReadMessageManager.ConversationUnReadCountChangeListener, QRUnReadMessageManager.MessageUnReadCountChangeListener, NotificationReadListener, OnRecallMessageListener, OnDelectMessageListener {
    private static final String TAG = "MessageFragmentNew";

    /**
     * Codes for the handler's messages. REFRESH_RV, declared further down with the value 3, is the
     * third code, so all three are distinct.
     */
    private static final int SYNCGROUP = 1;
    private static final int SYNCNOTIFICE = 2;
    @BindView(R2.id.container)
    ConstraintLayout container;
    @BindView(R2.id.iv_add_group)
    ImageView ivAddGroup;
    @BindView(R2.id.rv_conversationlist)
    SwipeRecyclerView rvConversationList;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_address)
    TextView textView;
    @BindView(R2.id.rv_fun)
    RecyclerView funRecyclerView;
    /**
     * Value that connectCallback.onSuccess receives as its token. It is null until the first
     * successful connect. onChanged replays the connect only when it is set, and the group sync
     * passes it on.
     */
    private String uuid;

    /**
     * Delay before the queued REFRESH_RV redraw runs. It is normally DELAYTIME, and onRefresh
     * raises it to LONG_DELAYTIME for the 1500 ms of a pull-to-refresh.
     */
    private long refreshDelayTime = DELAYTIME;
    private static final long DELAYTIME = 300;
    private static final long LONG_DELAYTIME = 2500;//下拉刷新期间列表刷新的延迟时长

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * three message codes run there, so list redraws and follow-up fetches are serialized on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SYNCGROUP:
                    // Group sync for the current uuid. Its result comes back through
                    // onSyncFinished, which rebuilds the group and private rows.
                    IMManager.syncGroupInfo(bindToLifecycle(), bindToLifecycle(), uuid);
                    break;
                case SYNCNOTIFICE:
                    // Fetches the admin notices and merges them into qrConversationList as
                    // notification rows. An error is only logged, and the list keeps its previous
                    // rows.
                    IMPresent.queryIndexAdminNotice(bindToLifecycle(), new NewAPIObserver<MessageListIndexNotificationEntity>() {
                        @Override
                        public void onSuccess(String code, String message, MessageListIndexNotificationEntity entity) {
                            ConversationFactory.wrapperNotificationConversationsByNotificationListEntity(entity, qrConversationList);
                            refreshRv();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            Log.d(TAG, "queryIndexAdminNotice" + msg);
                        }
                    });
                    break;
                // The debounced redraw queued by refreshRv. Only the last request of a burst
                // reaches this point.
                case REFRESH_RV:
                    Log.d(TAG, "REFRESH_RV!!!");
                    conversationsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private MultiItemTypeAdapter<QRConversation> conversationsAdapter;
    /**
     * Copy-on-write, so the for-each loops below can remove rows, and callbacks can clear or
     * refill the list, without the iterator failing. The field is only changed in place (clear,
     * addAll, remove) and is never reassigned.
     */
    private List<QRConversation> qrConversationList = new CopyOnWriteArrayList<>();


    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Runs on every return to view. Sending with a zero delay queues the sync on the handler
     * instead of running it inline, so it runs after refreshRv has already queued a redraw.
     */
    @Override
    protected void onUserVisible() {
        handler.sendMessageDelayed(handler.obtainMessage(SYNCGROUP), 0L);
        refreshRv();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        Log.d(TAG, "evetCenter:" + eventCenter.getEventCode());
        // The notification unread-count event only redraws. Event code 4096 queues a fresh group
        // sync, and other codes are only logged.
        if (eventCenter.getEventCode() == Constants.EVENT_UPDATE_NOTIFICATION_UNREADCOUNT) {
            refreshRv();
        } else if (eventCenter.getEventCode() == 4096) {
            handler.sendMessageDelayed(handler.obtainMessage(SYNCGROUP), 0L);
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return container;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        // Removes exactly the thirteen listeners that initViewsAndEvents registered, before the
        // base class tears the fragment down.
        IdentityManager.unRegisterOnClientChangedListener(this);
        IdentityManager.unRegisterOnChildSelectedChangedListener(this);
        IMManager.unRegisterConversationClearCacheListeners(this);
        IdentityManager.unRegisterUserInfoRefershListener(this);
        IMManager.unRegisterOnReceiveMessageListener(this);
        IMManager.unRegisterGroupInfoSyncStateListener(this);
        IMManager.unRegisterOnSendMessageListener(this);
        IMManager.unRegisterConnectionStatusListener(this);
        QRUnReadMessageManager.unRegisterConversationUnReadCountChangeListener(this);
        QRUnReadMessageManager.unRegisterMessageUnReadCountChangeListener(this);
        IMManager.unRegisterNotificationReadListener(this);
        IMManager.unRegisterOnRecallMessageListener(this);
        IMManager.unRegisterOnDelectMessageListener(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_fragment_message_new;
    }

    @Override
    protected void initViewsAndEvents() {
        setTextPaint(textView);
        IdentityManager.registerOnClientChangedListener(this);
        IdentityManager.registerOnChildSelectedChangedListener(this);
        IMManager.registerConversationClearCacheListeners(this);
        IdentityManager.registerUserInfoRefershListener(this);
        IMManager.registerOnReceiveMessageListener(this);
        IMManager.registerGroupInfoSyncStateListener(this);
        IMManager.registerOnSendMessageListener(this);
        IMManager.registerConnectionStatusListener(this);
        QRUnReadMessageManager.registerConversationUnReadCountChangeListener(this);
        QRUnReadMessageManager.registerMessageUnReadCountChangeListener(this);
        IMManager.registerNotificationReadListener(this);
        IMManager.registerOnRecallMessageListener(this);
        IMManager.registerOnDelectMessageListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        refreshRv();

        // The add-group button depends only on whether teacher info exists. onClientChanged
        // applies the stricter rule of teacher client plus teacher info.
        if (IdentityManager.getTeacherInfo() != null) {
            ivAddGroup.setVisibility(View.VISIBLE);
        } else {
            ivAddGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onClientChanged(int oldClient, boolean clientChanged) {
        // For a teacher client with no teacher info, the button keeps whatever visibility it had
        // before. Either way the connection is rebuilt for the new client.
        if (IdentityManager.isTeacherClient()) {
            if (IdentityManager.getTeacherInfo() != null) {
                ivAddGroup.setVisibility(View.VISIBLE);
            }
        } else {
            ivAddGroup.setVisibility(View.GONE);
        }
        connectAndRefreshConversations();
    }

    @Override
    public void onChildSelectedChanged(Child child) {
        connectAndRefreshConversations();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // While the pull is active, every redraw request waits 2500 ms. For example: pull at 0 ms,
        // reconnect callbacks at 200 ms and 900 ms, each rescheduling REFRESH_RV, giving one
        // redraw at 3400 ms. The spinner closes at 1500 ms, when the delay goes back to 300 ms.
        refreshDelayTime = LONG_DELAYTIME;
        connectAndRefreshConversations();

        new Handler().postDelayed(() -> {
            refreshLayout.finishRefresh();
            this.refreshDelayTime = DELAYTIME;
        }, 1500);
    }

    @Override
    public void onSyncFinished() {
        refreshGroupAndPrivateTypeConversation();
    }

    @Override
    public void onConversationCacheCleared(String conversationId, Conversation.ConversationType conversationType) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            for (QRConversation conversation : qrConversationList) {
                if (conversation.getType() == 2 || conversation.getType() == 7) {
                    ConversationFactory.resetConversation(conversation);
                }
            }

            ConversationFactory.wrapperIndexGroupConversation(qrConversationList, new ConversationFactory.WrapperIndexGroupConversationListener() {
                @Override
                public void onGetConversationSuccess(QRConversation qrConversation) {
                    refreshRv();
                }

                @Override
                public void onGetConversationFail(String s) {
                    refreshRv();
                }
            });
            return;
        }
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            for (QRConversation conversation : qrConversationList) {
                if (conversation.getType() == 0 && conversation.getTargetId().equals(conversationId)) {
                    // Removing inside the loop works because the copy-on-write iterator walks a
                    // snapshot. The break stops after the first match.
                    qrConversationList.remove(conversation);
                    break;
                }
            }
            refreshRv();
        }
    }

    @Override
    public void onUserInfoRefresh(String uuid, String name, String icon, String longName, String shortName) {
        for (QRConversation conversation : qrConversationList) {
            if (conversation.getType() == 2 && uuid.equals(conversation.getSendUserId())) {
                String sendUserId = conversation.getSendUserId();
                if (!TextUtils.isEmpty(sendUserId)) {
                    GroupMember member = IMManager.getGroupMemberByUUID(sendUserId);
                    if (member != null) {
                        conversation.setName(member.getNickName());
                    }
                }
            } else if (conversation.getType() == 0 && uuid.equals(conversation.getTargetId())) {
                GroupMember member = IMManager.getGroupMemberByUUID(uuid);
                if (member != null) {
                    conversation.setName(member.getNickName());
                    conversation.setIcon(member.getIcon());
                }
            }
        }
        refreshRv();
    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        Log.d(TAG, "onReceived:" + message.getObjectName());
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            refreshNotificatonConversationFromServer();
        }

        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            if (!String.valueOf(8).equals(message.getObjectName()) && !String.valueOf(9).equals(message.getObjectName())) {
                ConversationFactory.wrapperIndexGroupConversation(qrConversationList, new ConversationFactory.WrapperIndexGroupConversationListener() {
                    @Override
                    public void onGetConversationSuccess(QRConversation qrConversation) {
                        refreshRv();
                    }

                    @Override
                    public void onGetConversationFail(String s) {
                        refreshRv();
                    }
                });
            }
        }
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            ConversationFactory.wrapperPrivateTypeConversations(qrConversationList, qrConversations -> {
                refreshRv();
            });
        }
        return false;
    }

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // A message the user sent, confirmed as SENT while the client is connected, goes through
        // the same path as an incoming one. That way the sender's own conversation row moves and
        // updates too.
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENT
                && RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            onReceived(message, 0);
        }
        return false;
    }


    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only the CONNECTED state is acted on. It replays the success callback with the last
        // stored uuid so the list is rebuilt after a reconnect. Before the first successful
        // connect, it does nothing.
        if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        Log.d(TAG, "onChanged:" + connectionStatus);
        if (uuid != null) {
            connectCallback.onSuccess(uuid);
        }
    }

    /**
     * Clears the shown push notifications, then logs out before connecting, so the new connection
     * is made for the identity in effect now. A guest's list is rebuilt from the identity right
     * away, without waiting for the connect callback.
     */
    private void connectAndRefreshConversations() {
        if (getActivity() != null) {
            RongPushClient.clearAllNotifications(getActivity());
        }
        IMManager.logout();
        if (IdentityManager.isCurrentIdentityGuster()) {
            QRUnReadMessageManager.reset();
            qrConversationList.clear();
            qrConversationList.addAll(ConversationFactory.getQRConversationsByIdentity());
            refreshRv();
        }
        IMManager.connectIMServer(connectCallback);
    }


    /**
     * Shared by every connect and by onChanged. onSuccess rebuilds the list without redrawing
     * directly; the redraw arrives with the notification fetch or the group sync. onError only
     * logs and leaves the list as it was.
     */
    private RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onSuccess(String token) {
            QRUnReadMessageManager.reset();
            qrConversationList.clear();
            qrConversationList.addAll(ConversationFactory.getQRConversationsByIdentity());
            refreshNotificatonConversationFromServer();
            uuid = token;
            Log.d(TAG, "RongIMClient.ConnectCallback onSuccess:" + token);
            // Removing a pending SYNCGROUP first leaves at most one queued sync, even when several
            // connects succeed close together.
            handler.removeMessages(SYNCGROUP);
            handler.sendMessageDelayed(handler.obtainMessage(SYNCGROUP), 0L);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Log.d(TAG, "RongIMClient.ConnectCallback onError:" + errorCode);

        }

        @Override
        public void onTokenIncorrect() {
            Log.d(TAG, "RongIMClient.ConnectCallback onTokenIncorrect");
            // When the token is rejected, the rows built from the identity alone are still shown.
            // A toast asks the user to pull down to retry, since no connection exists.
            QRUnReadMessageManager.reset();
            qrConversationList.clear();
            qrConversationList.addAll(ConversationFactory.getQRConversationsByIdentity());
            refreshRv();
            ToastUtils.errorToast(mContext, "消息服务连接失败，请下拉刷新重试");
        }
    };

    private static final int REFRESH_RV = 3;

    /**
     * Debounces the notice fetch with the fixed 300 ms delay, not refreshDelayTime. System
     * messages at 0, 100 and 200 ms cause a single request at 500 ms.
     */
    private void refreshNotificatonConversationFromServer() {
        if (handler.hasMessages(SYNCNOTIFICE)) {
            handler.removeMessages(SYNCNOTIFICE);
        }
        handler.sendMessageDelayed(handler.obtainMessage(SYNCNOTIFICE), DELAYTIME);
    }

    /**
     * Rebuilds the group row and the private rows independently. Both callbacks call refreshRv, so
     * if they land within the delay they share one redraw.
     */
    private void refreshGroupAndPrivateTypeConversation() {
        ConversationFactory.wrapperIndexGroupConversation(qrConversationList, new ConversationFactory.WrapperIndexGroupConversationListener() {
            @Override
            public void onGetConversationSuccess(QRConversation qrConversation) {
                refreshRv();
            }

            @Override
            public void onGetConversationFail(String s) {
                refreshRv();
            }
        });

        ConversationFactory.wrapperPrivateTypeConversations(qrConversationList, qrConversations -> {
            refreshRv();
        });
    }

    /**
     * The three shortcut entries. They are filled once, when the adapters are first built.
     */
    private List<MessageFunEntity> funList = new ArrayList<>();

    /**
     * Sorts first, so the swipe menu flags set by position below match the new order. Only type-0
     * rows get the delete menu.
     */
    private void refreshRv() {
        IMManager.sortConversationsBySendTime(qrConversationList);
        for (int i = 0; i < qrConversationList.size(); i++) {
            if (qrConversationList.get(i).getType() == 0) {
                rvConversationList.setSwipeItemMenuEnabled(i, true);
            } else {
                rvConversationList.setSwipeItemMenuEnabled(i, false);
            }
        }
        // Lazy setup runs only while the adapter is null. setAdapter draws the rows itself, so the
        // first call queues no REFRESH_RV.
        if (conversationsAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            if (rvConversationList == null) return;
            rvConversationList.setLayoutManager(layoutManager);
            funRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvConversationList.setOnItemMenuClickListener((menuBridge, position) -> {
                // A pending REFRESH_RV means the list may already be re-sorted while the rows
                // still show the old order. In that case, or when the position is out of range,
                // the click redraws at once and closes the menu without deleting anything.
                if (handler.hasMessages(REFRESH_RV) || position < 0 || position >= qrConversationList.size()) {
                    handler.removeMessages(REFRESH_RV);
                    conversationsAdapter.notifyDataSetChanged();
                    menuBridge.closeMenu();
                    return;
                }
                QRConversation conversation = qrConversationList.get(position);
                // Only clears the private conversation. The row leaves the list when
                // onConversationCacheCleared is called with the PRIVATE type.
                IMManager.clearConversationCache(mContext, conversation.getTargetId(), Conversation.ConversationType.PRIVATE);
                menuBridge.closeMenu();
            });
            conversationsAdapter = new ConversationAdapter(getActivity(), qrConversationList);
            // Every view type gets the same single delete item. Whether a row can open it is set
            // per position in the loop above.
            rvConversationList.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(android.R.color.holo_red_dark)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);

            });

            // Routes a click by row type. Type 0 opens the private chat. Types 1, 3 and 6 open the
            // notification list with NOTIFICATION_TYPE equal to the type. Type 2 opens the group
            // list (groupType 1) for teachers, or the selected child's group for others. Type 7
            // opens the group list with groupType 3, type 11 opens the learning page, and any
            // other type is ignored.
            rvConversationList.setOnItemClickListener((itemView, position) -> {
                QRConversation conversation = qrConversationList.get(position);
                Bundle bundle = new Bundle();
                switch (conversation.getType()) {
                    case 0:
                        IMManager.startPrivateConversation(mContext, conversation.getTargetId(), conversation.getName());
                        break;
                    case 1:
                        bundle.putInt("NOTIFICATION_TYPE", 1);
                        readyGo(NotificationTypeListActivity.class, bundle);
                        break;
                    case 2:
                        if (IdentityManager.isTeacherClient()) {
                            bundle.putInt("groupType", 1);
                            ARouter.getInstance().build("/im/classgroup/list").with(bundle).navigation();
                        } else {
                            if (ConversationFactory.getSelectedChildGroupConversation() != null) {
                                // The group opens only after the school-year check. A result of
                                // "1" shows the school_year message instead, and a failed check
                                // does nothing.
                                IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(),new NewAPIObserver<Integer>() {
                                    @Override
                                    public void onSuccess(String code, String message, Integer entity) {
                                        if(entity.toString().equals("1")){
                                            ToastUtils.showToast(mContext,getString(com.telnevan.identity.R.string.school_year));
                                        }else{
                                            IMManager.startGroupConversation(mContext, ConversationFactory.getSelectedChildGroupConversation());
                                        }
                                    }

                                    @Override
                                    public void onError(String code, String msg) {

                                    }
                                });
                            } else {
                                ToastUtils.errorToast(mContext, "此学生未加入班级群!");
                            }
                        }
                        break;
                    case 3:
                        bundle.putInt("NOTIFICATION_TYPE", 3);
                        readyGo(NotificationTypeListActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putInt("NOTIFICATION_TYPE", 6);
                        readyGo(NotificationTypeListActivity.class, bundle);
                        break;
                    case 7:
                        bundle.putInt("groupType", 3);
                        ARouter.getInstance().build("/im/classgroup/list").with(bundle).navigation();
                        break;
                    case 11:
                        readyGo(NotificationLearnActivity.class);
                        break;
                    default:
                        break;
                }
            });
            rvConversationList.setItemViewSwipeEnabled(false);//禁用滑动删除
            rvConversationList.setAdapter(conversationsAdapter);

            // The shortcuts are types 10, 8 and 9. A guest who taps 8 or 9 gets the identity
            // dialog. Type 8 sends parents to CommunityListActivity and everyone else to the
            // community route. Type 10 is open to all.
            funList.clear();
            funList.add(new MessageFunEntity(R.mipmap.im_icon_school, "校园风采", 10));
            funList.add(new MessageFunEntity(R.mipmap.im_icon_community, "班级圈", 8));
            funList.add(new MessageFunEntity(R.mipmap.im_icon_work, "作业通知", 9));
            funRecyclerView.setAdapter(new CommonAdapter<MessageFunEntity>(mContext, R.layout.item_conversation_common, funList) {
                @Override
                protected void convert(ViewHolder viewHolder, MessageFunEntity messageFunEntity, int i) {
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_icon);
                    viewHolder.setText(R.id.tv_title, messageFunEntity.getName());
                    GlideUtils.loadRes(mContext, messageFunEntity.getIcon(), imageView);
                    // The shortcut rows reuse the conversation item layout, so the content text is
                    // blanked and the unread badge and send time are hidden.
                    viewHolder.setText(R.id.tv_content, "");
                    viewHolder.setVisible(R.id.tv_unread, false);
                    viewHolder.setVisible(R.id.tv_sendtime, false);
                    viewHolder.itemView.setOnClickListener(v -> {
                        switch (messageFunEntity.getType()) {
                            case 9:
                                if (IdentityManager.isCurrentIdentityGuster()) {
                                    isIdentity();
                                    return;
                                } else {
                                    ARouter.getInstance().build("/work/home").navigation();
                                }
                                break;
                            case 8:
                                if (IdentityManager.isCurrentIdentityGuster()) {
                                    isIdentity();
                                    return;
                                } else {
                                    if (IdentityManager.isParentClient()) {
                                        readyGo(CommunityListActivity.class);
                                    } else {
                                        ARouter.getInstance().build("/community/home").navigation();
                                    }
                                }
                                break;
                            case 10:
                                ARouter.getInstance().build("/school/home").navigation();
                                break;
                        }
                    });
                }
            });
        } else {
            // Each later call replaces the queued redraw. With the 300 ms delay, calls at 0, 100
            // and 250 ms produce one notifyDataSetChanged at 550 ms.
            if (handler.hasMessages(REFRESH_RV)) {
                handler.removeMessages(REFRESH_RV);
            }
            handler.sendEmptyMessageDelayed(REFRESH_RV, refreshDelayTime);
        }
    }


    @Override
    public void onConversationUnReadCountChanged(Conversation.ConversationType conversationType, String targetId, int unReadCount) {
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            for (QRConversation conversation : qrConversationList) {
                if (conversation.getTargetId() != null && conversation.getTargetId().equals(targetId)) {
                    conversation.setUnreadMessageCount(unReadCount);
                    refreshRv();
                    break;
                }
            }
        }
    }

    @Override
    public void onMessageUnReadCountChanged(int i, int unReadCount, int firstUnReadIndexInList) {
        // For kinds 2 and 7, the first row of that type reads its count back from
        // QRUnReadMessageManager rather than from unReadCount. The list redraws even when no row
        // of that type exists.
        switch (i) {
            case 2:
                for (QRConversation conversation : qrConversationList) {
                    if (conversation.getType() == 2) {
                        conversation.setUnreadMessageCount(QRUnReadMessageManager.getUnReadCountByMessageType(2));
                        break;
                    }
                }
                refreshRv();
                break;
            case 7:
                for (QRConversation conversation : qrConversationList) {
                    if (conversation.getType() == 7) {
                        conversation.setUnreadMessageCount(QRUnReadMessageManager.getUnReadCountByMessageType(7));
                        break;
                    }
                }
                refreshRv();
                break;
            default:
                break;
        }
    }


    @Override
    public void onNotificationReadListener(Conversation.ConversationType conversationType, String classGroupId) {
        // Reading a system notification changes the server-side counts, so the notices are fetched
        // again after the usual 300 ms debounce.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            refreshNotificatonConversationFromServer();
        }
    }

    @Override
    public boolean onMessageRecalled(io.rong.imlib.model.Message message, RecallNotificationMessage recallNotificationMessage) {
        // A recall rebuilds both the group and the private rows, since the last message shown in a
        // row may have changed. It returns false, as onReceived does.
        refreshGroupAndPrivateTypeConversation();
        return false;
    }

    @Override
    public void onMessageDelected() {
        refreshGroupAndPrivateTypeConversation();
    }

    @OnClick(R2.id.iv_add_group)
    public void onCLickAddGroup() {
        // Opens member selection only after the same school-year check as the group row. A result
        // of "1" shows the school_year message, and a failed check does nothing.
        IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(),new NewAPIObserver<Integer>() {
            @Override
            public void onSuccess(String code, String message, Integer entity) {
                if(entity.toString().equals("1")){
                    ToastUtils.showToast(mContext,getString(com.telnevan.identity.R.string.school_year));
                }else{
                    readyGo(ChooseGroupMemberActivity.class);
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });

    }

    // 游客身份时提示加入老师或班级，并跳转到邀请码输入页
    final void isIdentity() {
        int type;
        String title;
        String name;
        // Teacher clients get the join-as-teacher wording and type 3; everyone else gets the
        // join-class wording and type 2. The type is passed as the "type" extra to the invite-code
        // route.
        if (IdentityManager.isTeacherClient()) {
            name = "加入老师";
            title = "该功能需要您成为老师后才能使用哦!";
            type = 3;
        } else {
            name = "加入班级";
            title = "该功能需要您加入班级后才能使用哦!";
            type = 2;
        }
        final int finalType = type;
        IdentityDialog.getTipsDialog(mContext, title, name, R.mipmap.ic_identity, v -> {
            ARouter.getInstance().build("/identity/input_invite_code").withInt("type", finalType).navigation();
        }).show();

    }


}
