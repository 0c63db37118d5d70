/*
 * Lets the user rename a group. The screen is pre-filled with the name in the "groupName" intent
 * extra, and commit sends the new name for groupId through IMPresent. On success it returns the
 * new name to the caller as a RESULT_OK result and closes. On failure it shows the server's
 * message and stays open so the user can retry.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;

@Route(path = "/im/modify/groupname")
public class ModifyGroupNameActivity extends BaseActivity {
    @BindView(R2.id.et_groupname)
    EditText etGroupname;
    private String groupId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // groupId comes from the bundle extras, while the current name is read straight from the
        // intent in initViewsAndEvents.
        groupId=extras.getString("groupId");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_modify_group_name;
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
    protected void initViewsAndEvents() {
        String groupName = getIntent().getStringExtra("groupName");
        etGroupname.setText(groupName);
        setTitle("编辑群名称");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @OnClick(R2.id.bt_commit)
    void onCommitBtnClick(){
        String newGroupName = etGroupname.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so a name made only of spaces, such
        // as "  ", still reaches the server.
        if (TextUtils.isEmpty(newGroupName)) {
            ToastUtils.errorToast(mContext, "新的群名称不能为空");
            return;
        }
        // bindToLifecycle ties the request to the activity's lifecycle.
        IMPresent.modifyGroupName(bindToLifecycle(), groupId,newGroupName, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult response) {
                ToastUtils.successToast(mContext, "修改成功");
                // The caller reads the "groupName" extra from this result to show the new name
                // without fetching it again.
                Intent intent = new Intent();
                intent.putExtra("groupName", newGroupName);
                setResult(RESULT_OK, intent);
                // The activity closes only after success, so an error leaves the typed name in
                // place for another try.
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });

    }
}
