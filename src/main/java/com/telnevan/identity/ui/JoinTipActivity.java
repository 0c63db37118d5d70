/*
 * Prompts a user who has not joined a class yet, before switching to the other client type.
 * getBundleExtras turns the selectedClientType extra (PARENT by default) into
 * willChangeClientType. That value picks the message and is used by both actions. Ignoring marks
 * the tip as shown on the user profile and switches the client. Joining opens the invite-code page
 * for that type with the back-confirmation and join-tip flags set.
 */
package com.telnevan.identity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.qrapi.db.UserProfile;

@Route(path = "/identity/jointip")
public class JoinTipActivity extends BaseActivity {
    @BindView(R2.id.tv_description)
    TextView tvDescription;
    /**
     * Derived from selectedClientType: PARENT maps to TEACHER, and any other value, TEACHER
     * included, maps to PARENT.
     */
    private int willChangeClientType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        int selectedClientType = extras.getInt("selectedClientType", IdentityType.PARENT);
        if (selectedClientType == IdentityType.PARENT) {
            willChangeClientType = IdentityType.TEACHER;
        } else {
            willChangeClientType = IdentityType.PARENT;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_join_tip;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // PARENT gets the parent-facing message; any other value gets the teacher-facing one.
        if (willChangeClientType == IdentityType.PARENT) {
            tvDescription.setText("敬爱的家长,您的孩子当前还未加入班级,点击加入方可查看更多内容。");
        } else {
            tvDescription.setText("敬爱的老师,您当前还未加入班级,点击加入体验更多优质服务。");
        }
    }

    @OnClick(R2.id.iv_back)
    public void onBackBtnClick() {
        finish();
    }

    @OnClick(R2.id.tv_ignore)
    public void onIgnoreBtnClick() {
        // Marks the tip as shown for the target type, then stores the profile before switching.
        // willChangeClientType is always PARENT or TEACHER, so exactly one flag is set.
        UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
        if (willChangeClientType == IdentityType.PARENT) {
            nowUserProfile.setHasTipChangeIdenttiyToParent(true);
        } else if (willChangeClientType == IdentityType.TEACHER) {
            nowUserProfile.setHasTipChangeIdentityToTeacher(true);
        }
        IdentityManager.updateUserProfile(nowUserProfile);
        IdentityManager.changeClient(willChangeClientType, true);
        finish();
    }

    @OnClick(R2.id.tv_join)
    public void onJoinBtnClick() {
        // The invite-code page gets the target type as "type" plus both flags, so it shows the
        // back confirmation and picks its tip text from type. Finishing here keeps the back button
        // from returning to this page.
        ARouter.getInstance()
                .build("/identity/input_invite_code")
                .withInt("type", willChangeClientType)
                .withBoolean("needShowBackTip", true)
                .withBoolean("fromJoinTip", true)
                .navigation();
        finish();
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
