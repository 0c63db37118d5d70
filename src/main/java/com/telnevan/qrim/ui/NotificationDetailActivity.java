/*
 * Shows one notification's details. The id and noticeType come from extras; initUi sets the type
 * label, and getMessageDetail loads the notification for the current user's role type and role id.
 * On success it fills the title, content, sender and time, then updates the notification's status
 * in the system conversation. On failure it shows an error view whose click reloads the data.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.NotificationDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;

import io.rong.imlib.model.Conversation;

/**
 * 通知详情页
 */

@Route(path = "/im/notice/detail")
public class NotificationDetailActivity extends BaseActivity {


    @BindView(R2.id.scroll_view)
    ScrollView scrollView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_object)
    TextView tvObject;
    @BindView(R2.id.tv_content)
    TextView tvContent;


    private String id;
    private String noticeType;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, id and noticeType stay null.
        if (extras != null) {
            id = extras.getString("id");
            noticeType = extras.getString("noticeType");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The scroll view is the area that the loading and error views cover.
        return scrollView;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("通知详情");
        // Loading is shown before the request, and each result callback hides it.
        showLoading("", true);
        // The type label depends only on noticeType, so it is set before the request returns.
        initUi();
        getMessageDetail();
    }

    private void getMessageDetail() {
        // The arguments are passed in this order: role id, role type, notice type, then
        // notification id.
        IMPresent.getNificationDetail(bindToLife(), getUserRoleId(), getUserRoleType(), noticeType, id,
                new NewAPIObserver<NotificationDetailEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, NotificationDetailEntity response) {
                        hideLoading();
                        // A null response hides the spinner but leaves every text field empty.
                        if (response == null) {
                            return;
                        }
                        String title = response.getTitle();
                        String sendTo = response.getSendObject();
                        String publishTime = response.getPublishTime();
                        String content = response.getContent();

                        tvTitle.setText(title);
                        tvContent.setText(content);
                        tvObject.setText("发送单位：" + sendTo);
                        tvTime.setText("发送时间：" + publishTime);

                        //更新该通知在系统会话中的状态
                        IMManager.updateNotificationStatus(Conversation.ConversationType.SYSTEM,id);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        // This calls the override below, so the error view also gets a retry
                        // action.
                        showError(msg);
                    }
                });
    }

    //用户角色类型
    private String getUserRoleType() {
        String userRoleType;
        // With neither teacher nor parent info, the type is "5". A teacher client with teacher
        // info gets "3", and any other client with parent info gets "4"; every remaining case
        // falls back to "5".
        if (IdentityManager.getTeacherInfo() == null && IdentityManager.getParentInfo() == null) {
            userRoleType = "5";
        } else if (IdentityManager.isTeacherClient()) {
            if (IdentityManager.getTeacherInfo() != null) {
                userRoleType = "3";
            } else {
                userRoleType = "5";
            }
        } else {
            if (IdentityManager.getParentInfo() != null) {
                userRoleType = "4";
            } else {
                userRoleType = "5";
            }
        }
        return userRoleType;
    }

    //用户角色Id
    private String getUserRoleId() {
        String userRoleId;
        // getUserRoleType is worked out again for each check, so type and id always come from the
        // same identity state. For "3" the id is the teacher's id, for "4" the selected child's
        // parent-student relation id, and otherwise the API user id.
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
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and repeats the whole request.
                showLoading("", true);
                getMessageDetail();
            }
        });
    }

    private void initUi() {
        // Only the values "1", "6" and "3" set a label; any other value leaves tvType as the
        // layout defines it.
        switch (noticeType) {
            case "1":
                tvType.setText("系");
                break;
            case "6":
                tvType.setText("师");
                break;
            case "3":
                tvType.setText("校");
                break;
        }
    }
}
