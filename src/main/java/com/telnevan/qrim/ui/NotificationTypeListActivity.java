package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.NotificationTypeEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.ui.decoration.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 通知列表
 */

public class NotificationTypeListActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page index sent to the server, starting at 1. A refresh resets it to 1 and each load-more
     * adds one before the request.
     */
    private int pageNum = 1;
    /**
     * These flags tell a response whether it ends a pull gesture or the full-screen loader.
     * isRefresh also decides whether the list is replaced rather than appended.
     */
    boolean isRefresh = false;
    boolean isLoadmore = false;
    List<NotificationTypeEntity.ListBean> arrayList = new ArrayList<>();
    EmptyCommonAdapter adapter;
    int type;
    @BindView(R.id.null_data)
    RelativeLayout nullData;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            // Without extras, type stays 0. No title is set and no type label is drawn.
            type = extras.getInt("NOTIFICATION_TYPE");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_notification_type_list;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacesItemDecoration(25));
        initUi();
        // The first request runs with both flags false, so its response hides this loader instead
        // of finishing a pull gesture.
        showLoading("", true);
        getMessageList();
    }

    private void getMessageList() {
        IMPresent.getNificationList(bindToLife(), pageNum, getUserRoleId(), getUserRoleType(), type + "", new NewAPIObserver<NotificationTypeEntity>() {
            @Override
            public void onSuccess(String unique, String message, NotificationTypeEntity entity) {
                // Both gestures are finished whichever one started the request, so neither spinner
                // is left running.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else hideLoading();
                // An empty page marks the end of the data, and the layout stops offering
                // load-more.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Only a refresh drops the old rows. Load-more and the retry from the error view
                // append.
                if (isRefresh) {
                    arrayList.clear();

                }
                arrayList.addAll(entity.getList());
                // The adapter is built once and holds arrayList itself, so later pages only need a
                // change notification.
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<NotificationTypeEntity.ListBean>(mContext, R.layout.im_item_notification_new, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, NotificationTypeEntity.ListBean item, int position) {
                            holder.setText(R.id.tv_title, item.getTitle());
                            holder.setText(R.id.tv_content, item.getContent());
                            holder.setText(R.id.tv_object, "发送单位：" + item.getSendObject());
                            holder.setText(R.id.tv_time, "发送时间：" + item.getPublishTime());
                            TextView tvStatus = holder.getView(R.id.tv_status);
                            View dot = holder.getView(R.id.view_dot);
                            // Only types 1, 3 and 6 get a label. Any other value leaves the
                            // layout's own text.
                            switch (type) {
                                case 1:
                                    holder.setText(R.id.tv_type, "系");
                                    break;
                                case 3:
                                    holder.setText(R.id.tv_type, "校");
                                    break;
                                case 6:
                                    holder.setText(R.id.tv_type, "师");
                                    break;
                            }
                            // "1" means read. Any other value shows the row as unread with the
                            // dot.
                            if (item.getIsRead().equals("1")) {
                                tvStatus.setText("已读");
                                tvStatus.setBackground(getResources().getDrawable(R.drawable.bg_notifition_3));
                                dot.setVisibility(View.GONE);
                            } else {
                                tvStatus.setText("未读");
                                tvStatus.setBackground(getResources().getDrawable(R.drawable.bg_notifition_2));
                                dot.setVisibility(View.VISIBLE);
                            }
                            // Opening a notice marks the row read locally and redraws it without
                            // asking the server again.
                            holder.itemView.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getId() + "");
                                bundle.putString("noticeType", type + "");
                                readyGo(NotificationDetailActivity.class, bundle);
                                arrayList.get(position).setIsRead("1");
                                adapter.notifyItemChanged(position);
                            });
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String unique, String message) {
                // A failed pull keeps the current rows and only shows a toast. A failed first load
                // or retry replaces the content with the error view.
                if (isLoadmore && !isRefresh) {
                    pageNum--;
                }
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    private void initUi() {
        switch (type) {
            case 1:
                setTitle("系统通知");
                break;
            case 3:
                setTitle("校园通知");
                break;
            case 6:
                setTitle("老师通知");
                break;
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        // The flags are set as a pair so the response appends and does not clear.
        isLoadmore = true;
        isRefresh = false;
        getMessageList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        getMessageList();

    }

    /**
     * Returns "3" for a teacher client with teacher info and "4" for a parent client with parent
     * info. Everything else, including no login, gives "5".
     */
    private String getUserRoleType() {
        //判断是否登录
        if (IdentityManager.getTeacherInfo() == null && IdentityManager.getParentInfo() == null) {
            return "5";
        }
        String userRoleType = "5";
        if (IdentityManager.isTeacherClient()) {
            if (null != IdentityManager.getTeacherInfo())
                userRoleType = "3";
        } else {
            if (null != IdentityManager.getParentInfo())
                userRoleType = "4";
        }
        return userRoleType;
    }

    /**
     * The id must match the role type sent with it: the teacher id for "3", the selected child's
     * parent–student relation id for "4", otherwise the API user id.
     */
    private String getUserRoleId() {
        String userRoleId;
        if (getUserRoleType().equals("3")) {
            userRoleId = IdentityManager.getTeacherInfo().getId() + "";
        } else if (getUserRoleType().equals("4")) {
            userRoleId = IdentityManager.getNowSelectedChildInfo().getParentStudentRelationId() + "";
        } else {
            userRoleId = APIManager.getUserId();
        }
        return userRoleId;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry clears both flags so its response is handled like the first load and
                // hides the full-screen loader.
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getMessageList();
            }
        });
    }
}
