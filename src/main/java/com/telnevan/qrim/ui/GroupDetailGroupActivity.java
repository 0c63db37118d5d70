/*
 * Shows a group chat's detail page. It fetches the group detail from the server and writes it to
 * local storage through IMManager. It then reads the group and its members back from that storage
 * to fill in the name, member count and remark, and a five-column grid of at most 20 members. The
 * owner check, made from the member list and the current teacher identity, decides whether the
 * dissolve button shows, whether the remark can be edited, and whether the grid offers add and
 * delete cells. The do-not-disturb and pin switches are loaded from RongIM without firing their
 * listeners, write changes back to RongIM, and revert if the write fails.
 */
package com.telnevan.qrim.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.been.NewGroupDetail;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.adapter.GroupMemberGroupAdapter;
import com.telnevan.qrim.adapter.OnItemClickListener;
import com.telnevan.qrim.present.IMPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opened through ARouter at this path. BaseActivity calls the overridden hooks below, and
 * initViewsAndEvents starts the loading.
 */
@Route(path = "/im/group/groupDetail")
public class GroupDetailGroupActivity extends BaseActivity {

    /**
     * The group id, read from the intent in initViewsAndEvents. Every server, local-storage and
     * RongIM call on this page uses it.
     */
    String targetId;
    @BindView(R2.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R2.id.tv_group_member_string)
    TextView tvString;
    @BindView(R2.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R2.id.tv_total_member)
    TextView tvTotalMember;
    @BindView(R2.id.sbt_message_stick)
    SwitchButton sbtMessageStick;
    @BindView(R2.id.sbt_do_not_disturb)
    SwitchButton sbtDoNotDisturb;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.bt_quit_group)
    Button bt_quit_group;
    /**
     * Recomputed on each refreshRv. The remark click, the grid item clicks and the adapter's owner
     * flag all depend on it.
     */
    boolean isGroupOwner = false;
    private static final String TAG = "GroupDetailGroupActivity";
    /**
     * Request code for ChangeGroupNameActivity. onActivityResult uses it to pick out that result.
     */
    private static final int request = 10000;
    /**
     * 群类型
     */
    private int groupType;
    Group group;


    /**
     * This same list instance is handed to the adapter through setData. Clearing and refilling it,
     * then calling notifyDataSetChanged, is how the grid updates.
     */
    List<GroupMember> willShowMemberDataList = new CopyOnWriteArrayList<>();
    @BindView(R2.id.tv_remarks)
    TextView tv_remarks;
    /**
     * Holds every member read from local storage. The grid shows only a slice of it, while the
     * total count and the owner check use all of it.
     */
    private ArrayList<GroupMember> fullMemberDataList = new ArrayList<>();
    GroupMemberGroupAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when the extra is absent.
        groupType = extras.getInt("groupType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_group_detail_group;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        LogUtils.dTag("onEventComming", eventCenter.getEventCode());
        switch (eventCenter.getEventCode()) {
            // Event code 4106 from the event bus makes the page fetch the group detail again.
            case 4106:
                getGroupDetail();
                break;
        }
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this page on the event bus, so onEventComming receives events.
        return true;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("群详情");
        setTextPaint(tvString);
        // Both pull gestures are switched off, so the refresh layout only wraps the content.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        rightBtn.setImageResource(R.mipmap.im_album);
        rightBtn.setVisibility(View.VISIBLE);
        //初始化群信息
        targetId = getIntent().getStringExtra("targetId");
        // targetId must be set before this call and before initFunctionBtn, because both use it at
        // once.
        getGroupDetail();
        // The toolbar's right button opens the group album page for this group.
        rightBtn.setOnClickListener(view -> ARouter.getInstance().build("/im/group/im_album").withString("groupId", targetId).navigation());
        initFunctionBtn();
    }

    @OnClick({R2.id.tv_total_member, R2.id.iv_go_group_member})
    void onGoGrouopMemberBtnClick() {

        // The list stays empty until refreshRv has loaded members, so taps before the first load
        // do nothing.
        if (fullMemberDataList == null || fullMemberDataList.size() == 0) {
            return;
        }
        ARouter.getInstance().build("/im/group/member")
                .withString("groupId", targetId)
                .navigation();

    }

    @OnClick(R2.id.tv_clear_history)
    void clearMessage() {
        final String[] options = {"确定"};
        Dialog.showListDialog(mContext, "确认要清空聊天记录吗?", options, (item) -> {
            // Only picking the single confirm option clears the cache. Dismissing the dialog
            // leaves the history as it is.
            if (item.equals(options[0])) {
                ToastUtils.successToast(mContext, "聊天记录已清空!");
                IMManager.clearConversationCache(mContext, targetId, Conversation.ConversationType.GROUP);
            }
        });
    }

    @OnClick(R2.id.ll_remarks_group)
    void groupRemarkClick() {
        // Non-owners' taps are ignored. For owners, the new name comes back through
        // onActivityResult under the request code.
        if (isGroupOwner) {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", targetId);
            bundle.putString("groupName", tv_remarks.getText().toString());
            readyGoForResult(ChangeGroupNameActivity.class, request, bundle);
        }

    }

    @OnClick(R2.id.bt_quit_group)
    void dissolutionGroup() {
        final String[] options = {"确定"};
        // The dissolve button is visible only to owners, as set in refreshRv. On success the page
        // posts event code 4096 and closes. On failure it stays open and shows the server message.
        Dialog.showListDialog(mContext, "确认要解散群吗?", options, (item) -> {
            if (item.equals(options[0])) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId", targetId);
                IMPresent.dismissGroup(bindToLifecycle(), map, new NewAPIObserver<MembersList>() {
                    @Override
                    public void onSuccess(String code, String msg, MembersList data) {
                        ToastUtils.showToast(mContext, "解散成功");
                        EventBus.getDefault().post(new EventCenter(4096));
                        finish();
                    }

                    // On failure the page stays open and the user is told.
                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.errorToast(mContext, "解散失败!" + msg);
                    }
                });
            }
        });
    }


    @SuppressLint("CheckResult")
    private void refreshRv() {

        // Reads only local storage, so it shows whatever the last sync wrote. If the group is not
        // found, the name text is left unchanged and the remark falls back to the placeholder.
        group =  IMManager.getReleationGroupByGroupId(targetId);
        if (group != null) {
            tvGroupName.setText(group.getGroupName());
        }

        // Clearing before addAll keeps the list a copy of the store, with no leftovers from an
        // earlier load.
        fullMemberDataList.clear();
        fullMemberDataList.addAll(IMManager.getGroupMembersByGroupId(targetId));
        isGroupOwner = checkCurrentIsOwner(fullMemberDataList);
        if (isGroupOwner) {                      //	群主才可以解散群
            bt_quit_group.setVisibility(View.VISIBLE);
        } else {
            bt_quit_group.setVisibility(View.GONE);
        }

        // The count uses the full list. With 25 members the text reports 25 while the grid shows
        // 20.
        tvTotalMember.setText(String.format("共有%s人", fullMemberDataList.size()));

        willShowMemberDataList.clear();
        // Keeps only the first 20 members. addAll copies out of the subList view, so later changes
        // to the full list do not reach the grid list.
        if (fullMemberDataList.size() > 20) {
            willShowMemberDataList.addAll(fullMemberDataList.subList(0, 20));
        } else {
            willShowMemberDataList.addAll(fullMemberDataList);
        }
        // The remark shows the group name only when the group is flagged as renamed (value 1).
        // Otherwise it shows the placeholder.
        if (group != null && group.getIsModifiedName() == 1) {
            tv_remarks.setText(group.getGroupName());
        } else {
            tv_remarks.setText("未命名");
        }

        /**
         * 身份为3的成员排在身份为2的成员前面
         */
        Observable.fromIterable(willShowMemberDataList).sorted((o1, o2) -> {
            // Identity "3" comes first, identity "2" last, other identities in between.
            // Identities are compared as strings.
            return Integer.compare(identityRank(o1), identityRank(o2));
        }).toList().subscribe((list, throwable) -> {

            // The callback puts the sorted result back into the shared list. For identities 2, 3
            // and 1, the ranks are 2, 0 and 1, so the order becomes 3, 1, 2.
            willShowMemberDataList.clear();
            willShowMemberDataList.addAll(list);
            // The adapter and grid are built only on the first refresh. Later refreshes just
            // notify the adapter, because it already holds this list.
            if (adapter == null) {
                // The grid has five columns.
                GridLayoutManager layoutManager = new GridLayoutManager(GroupDetailGroupActivity.this, 5);
                adapter = new GroupMemberGroupAdapter(mContext, R.layout.im_item_simple_userinfo);
                adapter.setData(willShowMemberDataList);
                adapter.setIsOwner(isGroupOwner);
                rvGroupMember.setLayoutManager(layoutManager);
                rvGroupMember.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        LogUtils.dTag("onItemClick", adapter.getItemCount() + "---" + position);
                        if (isGroupOwner) {
                            // For owners, the last adapter position is the delete cell and the one
                            // before it is the add cell. Other positions index the member list. If
                            // the adapter reports 22 items, 21 deletes, 20 adds, and 0 to 19 open
                            // profiles.
                            if (position == adapter.getItemCount() - 1) {

                                // When the adapter's data has exactly one member, tapping the
                                // delete cell does nothing.
                                if (adapter.getData().size() != 1) {                //   如果只剩自己了，则不能删除
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("groupId", group.getId());
                                    bundle.putString("targetId", targetId);
                                    readyGo(DeleteGroupMemberActivity.class, bundle);
                                }


                            } else if (position == adapter.getItemCount() - 2) {        //	添加组员


                                Bundle bundle = new Bundle();
                                bundle.putLong("groupId", group.getId());
                                bundle.putString("targetId", targetId);
                                readyGo(AddGroupMemberActivity.class, bundle);

                            } else {
                                ARouter.getInstance()
                                        .build("/im/userinfo")
                                        .withString("uuid", String.valueOf(willShowMemberDataList.get(position).getUuid()))
                                        .navigation();
                            }
                        } else {
                            // For non-owners, every position opens that member's profile by uuid.
                            ARouter.getInstance()
                                    .build("/im/userinfo")
                                    .withString("uuid", String.valueOf(willShowMemberDataList.get(position).getUuid()))
                                    .navigation();
                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        });
    }


    /*********************************************群功能******************************************************/

    /**
     * 初始化于聊天信息相关的功能
     */
    private void initFunctionBtn() {
        //  初始化免打扰信息相关
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // setCheckedNoEvent sets the starting state without triggering the listener
                // attached below, which would otherwise write the same value back to RongIM.
                sbtDoNotDisturb.setCheckedNoEvent(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversationNotificationStatus);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        //  初始化会话置顶信息
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // When RongIM returns no conversation, the pin switch keeps its layout default.
                if (conversation != null)
                    sbtMessageStick.setCheckedNoEvent(conversation.isTop());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Each toggle sends DO_NOT_DISTURB or NOTIFY. On error the switch is set back to its
        // previous state without an event, so the revert does not trigger another write.
        sbtDoNotDisturb.setOnCheckedChangeListener((compoundButton, b) -> {
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId,
                    b ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            LogUtils.dTag("tag", "setConversationNotificationStatus");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.errorToast(mContext, "设置失败!errorCode:" + errorCode);
                            sbtDoNotDisturb.setCheckedNoEvent(!b);
                        }
                    });


        });
        // Pinning asks RongIM to change the top flag. Success posts event code 4116 with groupId
        // and isTop. Failure shows the error code and silently reverts the switch.
        sbtMessageStick.setOnCheckedChangeListener((compoundButton, b) -> RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, targetId, b, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", targetId);
                bundle.putBoolean("isTop", b);

                EventBus.getDefault().post(new EventCenter(4116, bundle));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.errorToast(mContext, "设置失败!errorCode:" + errorCode);
                sbtMessageStick.setCheckedNoEvent(!b);
            }
        }));

    }

    /**
     * Gives the sort key: identity "3" gets 0, identity "2" gets 2, and anything else, including
     * null, gets 1. Identities are compared as strings, so the text must match exactly.
     */
    private static int identityRank(GroupMember member) {
        if (String.valueOf(3).equals(member.getIdentify())) {
            return 0;
        }
        if (String.valueOf(2).equals(member.getIdentify())) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns true only when a member has getWhetLord() equal to 1, the client is a teacher
     * client, and that member's uuid equals the current teacher's uuid. It returns false
     * otherwise, including for an empty list or a non-teacher client.
     */
    private boolean checkCurrentIsOwner(List<GroupMember> members) {
        boolean whetOwner = false;
        for (GroupMember currentUserInfo : members) {

            if (currentUserInfo.getWhetLord() == 1) {
                if (IdentityManager.isTeacherClient()) {    // 判断当前是否为老师
                    if (IdentityManager.getTeacherInfo() != null && currentUserInfo.getUuid().equals(IdentityManager.getTeacherInfo().getUuid())) {    //判断当前老师是否为群主
                        return true;
                    }
                }
            }
        }
        return whetOwner;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from remark editing updates the remark text, using its
        // groupName extra.
        if (resultCode == RESULT_OK && requestCode == request) {
            String groupName = data.getStringExtra("groupName");
            tv_remarks.setText(groupName);
        }
    }

    private void getGroupDetail() {
        // The request is tied to this page's lifecycle through bindToLifecycle. On success the
        // detail is synced into local storage first, and refreshRv then reads it back. Errors are
        // ignored, so the page keeps what it last showed.
        IMPresent.getGroupDetail(bindToLifecycle(), targetId, new NewAPIObserver<NewGroupDetail>() {
            @Override
            public void onSuccess(String code, String msg, NewGroupDetail data) {
                //刷新数据库
                IMManager.syncGroupMember(data);
                group =  IMManager.getReleationGroupByGroupId(targetId);

                refreshRv();
            }

            @Override
            public void onError(String code, String msg) {

            }
        });

    }


}
