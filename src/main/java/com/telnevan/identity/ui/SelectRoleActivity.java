/*
 * Lets a signed-in user pick parent or teacher as their role, stores that choice in their profile
 * and moves on to the home route. Two text buttons set the private selectClientType and swap
 * backgrounds and text colours, so the chosen one shows white text on the selected shape. The
 * next-step button loads the profile for the current UUID, saves the choice and finishes; the back
 * icon logs out and restarts the login route in a fresh task.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.graphics.Color;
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
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.db.UserProfile;

@Route(path = "/identity/selectrole")
public class SelectRoleActivity extends BaseActivity {

    @BindView(R2.id.tv_select_parent)
    TextView tvSelectParent;
    @BindView(R2.id.tv_select_teacher)
    TextView tvSelectTeacher;

    /**
     * Parent is preselected, so pressing next without tapping either button stores PARENT.
     */
    private int selectClientType = IdentityType.PARENT; // 默认是家长：2是家长，3是老师
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_selectrole;
    }

    /**
     * The common toolbar is turned off, so this screen relies on its own layout, including the
     * iv_back icon.
     */
    @Override
    protected boolean needCommonToolbar() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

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

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick(R2.id.tv_select_teacher)
    public void onSelectTeacherBtnClick(){
        // Both buttons' background and text colour are always set as a pair, so exactly one of
        // them looks selected.
        selectClientType = IdentityType.TEACHER;
        tvSelectTeacher.setBackgroundResource(R.drawable.identity_shape_select_role_selected);
        tvSelectParent.setBackgroundResource(R.drawable.identity_shape_select_role_normal);
        tvSelectTeacher.setTextColor(Color.parseColor("#ffffff"));
        tvSelectParent.setTextColor(Color.parseColor("#333333"));

    }

    @OnClick(R2.id.tv_select_parent)
    public void onSelectParentBtnClick(){
        selectClientType = IdentityType.PARENT;
        tvSelectParent.setBackgroundResource(R.drawable.identity_shape_select_role_selected);
        tvSelectTeacher.setBackgroundResource(R.drawable.identity_shape_select_role_normal);

        tvSelectTeacher.setTextColor(Color.parseColor("#333333"));
        tvSelectParent.setTextColor(Color.parseColor("#ffffff"));

    }

    @OnClick(R2.id.bt_nextstep)
    public void onNextStepBtnClick(){
        // The profile for the current UUID is read, only its client type changes, and it is
        // written back before the home route opens; finish then removes this screen from the back
        // stack.
        UserProfile userProfile = IdentityManager.getUserProfileByUUID(APIManager.getUUID());
        userProfile.setSelectClientType(selectClientType);
        IdentityManager.updateUserProfile(userProfile);

        ARouter.getInstance().build("/home/index").navigation();
        finish();
    }

  @OnClick(R2.id.iv_back)
  public void onBackBtnClick(){
    // Logs out first; NEW_TASK with CLEAR_TASK then opens login as the root of a new task,
    // clearing every activity of the old one, and the account extra is passed as an empty string.
    APIManager.logout();
    ARouter.getInstance().build("/login/index").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).withString("account","").navigation();
  }
}
