/*
 * Shows a class's parents from a list passed in the launching intent, and lets the user open a
 * parent's profile, start a private chat with them, or phone them. Only a teacher of the given
 * class sees the phone button. When a phone icon is tapped and CALL_PHONE is missing, the tapped
 * number is stored so that callPhone can dial it after EasyPermissions reports the grant. A
 * permanent denial opens a dialog that leads to the app's page in system settings.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Desc: 家长列表
 */
@Route(path = "/im/contacts/parentlist")
public class ParentListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_parent_list)
    RecyclerView rvParentList;
    private List<Contacts.UserInfoBean> parentList;
    boolean isTeacherInThisClass ;

    @Override
    protected void getBundleExtras(Bundle extras) {
       String class_id = extras.getString("classId");
        // The list is read from the intent itself rather than from extras, and it is handed
        // straight to the adapter, so its entries decide the rows.
        parentList = getIntent().getParcelableArrayListExtra("parentlist");
        // Computed once here and then read by every row's convert to show or hide the phone icon.
        isTeacherInThisClass = RolePermissionManager.getInstance(mContext).checkIsTeacherInClass(class_id);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_parentlist;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("家长");
        rvParentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvParentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        EmptyCommonAdapter<Contacts.UserInfoBean> adapter = new EmptyCommonAdapter<Contacts.UserInfoBean>(this, R.layout.im_item_parent_list, parentList) {
            @SuppressLint("MissingPermission")
            @Override
            protected void convert(ViewHolder holder, Contacts.UserInfoBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                GlideUtils.loadPersonInfo(getApplicationContext(), item.getIcon(), ivIcon);
                // Opens the user info route, passing the numeric userId as a string.
                holder.setOnClickListener(R.id.iv_icon, v -> {
                    ARouter.getInstance()
                            .build("/im/userinfo")
                            .withString("userId", String.valueOf(item.getUserId()))
                            .navigation();
                });
                // The row label is the parent's relation field, not their name.
                holder.setText(R.id.tv_name, item.getRelation());
                // This sets visibility only. The phone click listener below is still attached
                // whether the icon is shown or hidden.
                holder.setVisible(R.id.iv_phone,isTeacherInThisClass);
                // A null or empty number gets a listener that only shows an error toast, so a tap
                // never reaches PhoneUtils.call without a number.
                if (!TextUtils.isEmpty(item.getPhone())) {
                    holder.setOnClickListener(R.id.iv_phone, v -> {
                        // Saved before the permission check so that callPhone can dial it once the
                        // permission is granted. Each tap overwrites it, so the most recently
                        // tapped row wins.
                        needCallPhoneNumber = item.getPhone();
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                            PhoneUtils.call(item.getPhone());
                        } else {
                            String[] perms = {Manifest.permission.CALL_PHONE};
                            EasyPermissions.requestPermissions(ParentListActivity.this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.iv_phone, v -> {
                        ToastUtils.errorToast(mContext, "号码为空无法拨打");
                    });
                }
                holder.setOnClickListener(R.id.iv_message, v -> {
                    // The chat target id is the uuid, not userId. The chat title falls back to
                    // userName when name is empty.
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(item.getUuid()),
                            !TextUtils.isEmpty(item.getName())?item.getName():(item.getUserName()));
                });
            }
        };
        rvParentList.setAdapter(adapter);
    }
    String needCallPhoneNumber = null;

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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the methods annotated with the matching request code, which
        // here is callPhone.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Shared by the permission request and the AfterPermissionGranted hook. The two must stay
     * equal, or the call will not be placed after a grant.
     */
    public static final int REQUEST_CALL_PHONE = 100;

    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // Null until a phone icon with a non-empty number has been tapped.
        if (needCallPhoneNumber != null) {
            PhoneUtils.call(needCallPhoneNumber);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows the settings dialog. An ordinary denial does nothing, and
        // the next tap asks for the permission again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext,
                getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again),
                new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Opens this app's details page in system settings, where the user can
                        // grant CALL_PHONE by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    public static class Parent {
    }
}
