/*
 * Shows the user's notifications as a paged list with pull-to-refresh and load-more. Rows use one
 * of three layouts, chosen by invite code and handled state. On start it clears pushed
 * notifications, marks everything read on the server and broadcasts an unread-count update, then
 * loads page 1. Refreshing replaces the list and loading more appends to it. The adapter holds the
 * same list object, which is changed in place. Refusing an invite posts EVENT_SEND_INVITE_RESULT,
 * which this activity also handles to mark the row as handled and switch its layout.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyMultiItemTypeAdapter;
import com.telnevan.identity.base.ReplyType;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.NotificationBean;
import com.telnevan.qrapi.subscribe.ListAPIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.ui.decoration.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/im/notification/list")
public class NotificationListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_notification_list)
    RecyclerView rvNotificationList;
    /**
     * Page numbers start at 1. onRefresh resets the page to 1, onLoadmore increments it before the
     * request, and onError undoes the increment.
     */
    private int pageNum = 1;

    private static final String TAG = "NotificationList";

    /**
     * The adapter keeps this exact instance, so it is cleared and refilled rather than replaced.
     */
    private List<NotificationBean> notificationBeanList = new ArrayList<>();

    private MultiItemTypeAdapter<NotificationBean> adapter;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_notification_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.EVENT_SEND_INVITE_RESULT) {
            // The event carries the id as a string, so the int id is turned into text to compare;
            // for example, 42 matches "42". Only the first match is updated.
            String informId = (String) eventCenter.getData();
            Log.d(TAG, "informId:" + informId);
            for (NotificationBean bean : notificationBeanList) {
                if (String.valueOf(bean.getInformId()).equals(informId)) {
                    // Setting isDeal to "1" moves the row from the invite layout to the result
                    // layout on the next redraw.
                    bean.setIsDeal("1");
                    refreshRv();
                    break;
                }
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }


    @Override
    protected void initViewsAndEvents() {
        setTitle("提醒");
        RongPushClient.clearAllNotifications(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // The loading indicator is hidden by the mark-read callbacks, not by the list request.
        showLoading("", true);
        // isRead "1" is sent for all notifications, not for a single id.
        ParameterMap map = ParameterMap.get().put("isRead", "1");
        IMPresent.postInformRead(bindToLife(), map.build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult object) {
                Log.d(TAG, "change notification unread success!");
                // The unread-count update is broadcast only after the server accepts the change.
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_UPDATE_NOTIFICATION_UNREADCOUNT));
                hideLoading();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
            }
        });
        // The list request starts right away, without waiting for the mark-read request.
        queryMyInforms();
    }

    /**
     * Matches rows that have an invite code and are not yet handled; an isDeal of null counts as
     * not handled. Agree opens the invite-code screen with the code, the identify value as the
     * type and the id as a string. Refuse sends a decline.
     */
    private void addRvInviteViewDelegate() {
        adapter.addItemViewDelegate(new ItemViewDelegate<NotificationBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_notification_invite;
            }

            @Override
            public boolean isForViewType(NotificationBean item, int position) {
                return !TextUtils.isEmpty(item.getInviteCode()) && !"1".equals(item.getIsDeal());
            }

            @Override
            public void convert(ViewHolder holder, NotificationBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setText(R.id.tv_time, bean.getPublishTime());
                holder.setOnClickListener(R.id.tv_agree, v -> ARouter.getInstance().build("/identity/input_invite_code")
                        .withString("inviteCode", bean.getInviteCode())
                        .withInt("type", bean.getIdentify())
                        .withString("informId", String.valueOf(bean.getInformId()))
                        .navigation());
                holder.setOnClickListener(R.id.tv_refuse, v -> replyInvite(bean.getInformId()));
            }
        });
    }

    /**
     * Matches invite rows whose isDeal is "1". These rows show text only, with no buttons.
     */
    private void addRvInviteResultViewDelegate() {
        adapter.addItemViewDelegate(new ItemViewDelegate<NotificationBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_notification_invite_result;
            }

            @Override
            public boolean isForViewType(NotificationBean item, int position) {
                return !TextUtils.isEmpty(item.getInviteCode()) && "1".equals(item.getIsDeal());
            }

            @Override
            public void convert(ViewHolder holder, NotificationBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setText(R.id.tv_time, bean.getPublishTime());
            }
        });
    }

    /**
     * Matches rows with a null or empty invite code. With the two invite delegates, every item
     * matches exactly one layout.
     */
    private void addRvCommonViewDelegate() {
        adapter.addItemViewDelegate(new ItemViewDelegate<NotificationBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_item_notification_common;
            }

            @Override
            public boolean isForViewType(NotificationBean item, int position) {
                return TextUtils.isEmpty(item.getInviteCode());
            }

            @Override
            public void convert(ViewHolder holder, NotificationBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setText(R.id.tv_time, bean.getPublishTime());
            }
        });
    }

    /**
     * The first call sets up the layout manager, the spacing decoration, the adapter and the three
     * delegates. Later calls only redraw, so the setup is not added twice.
     */
    private void refreshRv() {
        if (adapter == null) {
            rvNotificationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvNotificationList.addItemDecoration(new SpacesItemDecoration(20));
            adapter = new EmptyMultiItemTypeAdapter<>(this, notificationBeanList);
            addRvInviteViewDelegate();
            addRvCommonViewDelegate();
            addRvInviteResultViewDelegate();
            rvNotificationList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 回复邀请
     */
    private void replyInvite(final int informId) {
        showLoading("", true);
        ParameterMap map =
                ParameterMap.get().put("informId", informId)
                        .put("replyType", ReplyType.DISAGREE);
        IMPresent.replyInvitingInform(bindToLifecycle(), map.build()
                , new NewAPIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(String code, String message, BaseResult object) {
                        hideLoading();
                        ToastUtils.successToast(mContext, message);
                        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SEND_INVITE_RESULT, String.valueOf(informId)));
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, message);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        queryMyInforms();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advances the page before the request; if the request fails, onError steps it back.
        pageNum++;
        queryMyInforms();
    }

    private void queryMyInforms() {
        // Pages hold 20 items. For example, a successful load of page 3 appends items 41 to 60.
        IMPresent.showAllInforms(bindToLifecycle(), ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", 20)
                , new ListAPIObserver<List<NotificationBean>>() {
                    @Override
                    public void onSuccess(String code, String message, List<NotificationBean> notificationBeans) {
                        // Both spinners are stopped in every case, because only one of them is
                        // active.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Page 1 clears the list first, so a refresh replaces the old rows. A null
                        // result adds nothing but still redraws.
                        if (pageNum == 1) {
                            notificationBeanList.clear();
                        }
                        if (null != notificationBeans) {
                            notificationBeanList.addAll(notificationBeans);
                        }
                        refreshRv();
                    }

                    @Override
                    public void onError(String code, String message) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // A failed load-more returns to the last page that loaded, so the next
                        // attempt asks for the same page again; page 1 never goes below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.errorToast(mContext, message);
                    }
                });
    }
}
