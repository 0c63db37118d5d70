/*
 * Shows a group's details: its name, member count, a five-column grid of at most 20 members
 * ordered by role, and switches for do-not-disturb and pinning the conversation. The group id
 * comes from the "targetId" intent extra. The name and members are read from `IMManager`'s local
 * store, then `getGroupDetail` syncs members from the server and re-reads only the group, so the
 * count and grid keep the lists loaded first. `initFunctionBtn` reads both switch states from
 * RongIM asynchronously, then attaches listeners that write changes back and revert the switch on
 * failure. The toolbar button opens the album, and the member count or button opens the full
 * member list when there is at least one member.
 */
package com.telnevan.qrim.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.telnevan.qrapi.been.NewGroupDetail;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.IMPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/im/group/detail")
public class GroupDetailActivity extends BaseActivity {
    private static final String TAG = "GroupDetailActivity";
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;

    @BindView(R.id.sbt_do_not_disturb)
    SwitchButton sbtDoNotDisturb;
    @BindView(R.id.sbt_message_stick)
    SwitchButton sbtMessageStick;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_total_member)
    TextView tvTotalMember;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int groupType;

    @BindView(R.id.tv_string)
    TextView tvString;

    /**
     * Read from the "targetId" intent extra and used as the group id for every store, network and
     * RongIM call on this screen.
     */
    String targetId;

    private Group group;
    private String classId;
    private MultiItemTypeAdapter<GroupMember> adapter;
    /**
     * The adapter displays this list by reference. Its iterators work on a snapshot, so
     * `refreshRv` can iterate it and then clear and refill the same list without a
     * concurrent-modification failure.
     */
    private List<GroupMember> willShowMemberDataList = new CopyOnWriteArrayList<>();

    /**
     * Drives the member count and gates navigation to the member list; unlike the grid list, it is
     * not trimmed to 20.
     */
    private ArrayList<GroupMember> fullMemberDataList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        groupType = extras.getInt("groupType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_group_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("群详情");
        setTextPaint(tvString);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        rightBtn.setImageResource(R.mipmap.im_album);
        rightBtn.setVisibility(View.VISIBLE);
        targetId = getIntent().getStringExtra("targetId");
        // The local lookup may return null, in which case the name label is left as inflated.
        group = IMManager.getReleationGroupByGroupId(targetId);
        if (null != group) {
            tvGroupName.setText(group.getGroupName());
        }


        fullMemberDataList.clear();
        fullMemberDataList.addAll(IMManager.getGroupMembersByGroupId(targetId));
        // The count reflects every member, not just those shown. For example, 25 members display
        // "共有25人" while the grid holds 20.
        tvTotalMember.setText(String.format("共有%s人", fullMemberDataList.size()));
        willShowMemberDataList.clear();
        // The cap is applied before sorting, so sorting only reorders the first 20 in store order.
        // A member with identify "3" at position 22 of 25 never appears in the grid.
        if (fullMemberDataList.size() > 20) {
            willShowMemberDataList.addAll(fullMemberDataList.subList(0, 20));
        } else {
            willShowMemberDataList.addAll(fullMemberDataList);
        }

        refreshRv();


        IMPresent.getGroupDetail(this.bindToLifecycle(), targetId, new NewAPIObserver<NewGroupDetail>() {
            @Override
            public void onSuccess(String code, String msg, NewGroupDetail data) {

                // Appending "" turns the class id into a string.
                classId = data.getClassId() + "";
                IMManager.syncGroupMember(data);
                // Only `group` is re-read after the sync; `fullMemberDataList`, the count and the
                // grid are not rebuilt here.
                group = IMManager.getReleationGroupByGroupId(targetId);
            }

            @Override
            public void onError(String code, String msg) {

            }
        });


        // The toolbar button opens the group's album.
        rightBtn.setOnClickListener(v -> ARouter.getInstance().build("/im/group/im_album").withString("groupId", targetId).navigation());


        initFunctionBtn();
    }

    /**
     * Handles taps on both the count label and the member button, and does nothing while the
     * member list is empty.
     */
    @OnClick({R.id.tv_total_member, R.id.tv_go_grouop_member_btn})
    void onGoGrouopMemberBtnClick() {
        if (null == fullMemberDataList || fullMemberDataList.size() == 0)
            return;
        ARouter.getInstance()
                .build("/im/group/member")
                .withString("groupId", targetId)
                .navigation();
    }

    @OnClick(R.id.tv_clear_chat_message)
    void clearMessage() {
        String[] items = {"确定"};

        // The dialog lists a single confirm item, and the history is cleared only when that item
        // is chosen.
        Dialog.showListDialog(mContext, "确认要清空聊天记录吗?", items, item -> {
            if (item.equals("确定")) {
                ToastUtils.successToast(mContext, "聊天记录已清空!");
                IMManager.clearConversationCache(mContext, targetId, Conversation.ConversationType.GROUP);
            }
        });
    }


    /**
     * Maps identify "3" to 0, "2" to 2, and anything else, including null, to 1, for an ascending
     * sort. For example, members with identify "2", "1", "3" have ranks 2, 1, 0 and sort as "3",
     * "1", "2".
     */
    private static int identifyRank(GroupMember member) {
        if ((String.valueOf(3)).equals(member.getIdentify())) return 0;
        if ((String.valueOf(2)).equals(member.getIdentify())) return 2;
        return 1;
    }

    /**
     * `CheckResult` is suppressed because the `Disposable` returned by `subscribe` is not kept.
     */
    @SuppressLint("CheckResult")
    private void refreshRv() {
        // The comparator orders identify "3" first and "2" last, other members in between. No
        // scheduler is set, so the chain runs synchronously on the calling thread.
        Observable.fromIterable(willShowMemberDataList)
                .sorted((groupMemberInfoBean, t1) -> Integer.compare(identifyRank(groupMemberInfoBean), identifyRank(t1)))
                .toList()
                .subscribe((List<GroupMember> groupMemberInfoBeans, Throwable e) -> {
                    // Refilling in place keeps the list object the adapter was built with.
                    willShowMemberDataList.clear();
                    willShowMemberDataList.addAll(groupMemberInfoBeans);

                    // The first call builds the five-column grid and adapter; later calls only
                    // notify it of the reordered data.
                    if (null == adapter) {
                        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
                        adapter = new CommonAdapter<GroupMember>(mContext, R.layout.im_item_simple_userinfo, willShowMemberDataList) {
                            @Override
                            protected void convert(ViewHolder holder, GroupMember s, int position) {
                                TextView tv_name = holder.getView(R.id.tv_name);
                                tv_name.setText(s.getNickName());

                                // Tapping an avatar opens the user-info route with the member's
                                // uuid converted to a string.
                                holder.setOnClickListener(R.id.iv_icon, v -> {
                                    ARouter.getInstance()
                                            .build("/im/userinfo")
                                            .withString("uuid", String.valueOf(s.getUuid()))
                                            .navigation();
                                });

                                ImageView iv_icon = holder.getView(R.id.iv_icon);
                                GlideUtils.loadGroupProtrait(getApplicationContext(), s.getIcon(), iv_icon);
                                ((TextView) holder.getView(R.id.tv_master_string)).setVisibility(s.getIsMaster() == 1 ? View.VISIBLE : View.INVISIBLE);
                            }
                        };
                        rvGroupMember.setLayoutManager(layoutManager);
                        rvGroupMember.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取会话免打扰状态
     */
    private void initFunctionBtn() {
        // Both reads use `setCheckedNoEvent`, so applying the stored state does not fire the
        // change listeners attached below and send the same value back to RongIM.
        RongIM.getInstance()
                .getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        targetId,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                // Any status other than `DO_NOT_DISTURB` leaves the switch
                                // unchecked.
                                sbtDoNotDisturb.setCheckedNoEvent(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });


        RongIM.getInstance()
                .getConversation(Conversation.ConversationType.GROUP,
                        targetId,
                        new RongIMClient.ResultCallback<Conversation>() {
                            @Override
                            public void onSuccess(Conversation conversation) {
                                // A null conversation leaves the pin switch at its inflated state.
                                if (null != conversation) {
                                    sbtMessageStick.setCheckedNoEvent(conversation.isTop());
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });

        // Checked maps to `DO_NOT_DISTURB` and unchecked to `NOTIFY`.
        sbtDoNotDisturb.setOnCheckedChangeListener((compoundButton, b) -> {
            RongIM.getInstance()
                    .setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            targetId,
                            b ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    ToastUtils.errorToast(mContext, "设置失败!errorCode:" + e);
                                    // The switch is restored without firing the listener, so the
                                    // revert does not issue another request.
                                    sbtDoNotDisturb.setCheckedNoEvent(!b);
                                }
                            });
        });

        sbtMessageStick.setOnCheckedChangeListener((compoundButton, b) -> {
            RongIM.getInstance()
                    .setConversationToTop(Conversation.ConversationType.GROUP, targetId, b, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Bundle bundle = new Bundle();
                            bundle.putString("groupId", targetId);
                            bundle.putBoolean("isTop", b);
                            // After a successful pin change, posts an `EventCenter` with code 4116
                            // carrying the group id and the new `isTop` value on the default
                            // `EventBus`.
                            EventBus.getDefault().post(new EventCenter<Bundle>(4116, bundle));
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            ToastUtils.errorToast(mContext, "设置失败!errorCode:" + e);
                            // The switch is restored without firing the listener, so the revert
                            // does not trigger another `setConversationToTop` call.
                            sbtMessageStick.setCheckedNoEvent(!b);
                        }
                    });
        });
    }


    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base class no view to show a loading state over.
        return null;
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
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected boolean needCommonToolbar() {
        return true;
    }


}
