/*
 * Lets the user type or scan an invite code and submit it to the server to join a class.
 * getBundleExtras reads the extras: an optional pre-filled code, the identify type sent with the
 * request, an optional informId passed on after success, and two flags that control the back
 * confirmation and the tip text. A submit sends the code through IdentityPresent. On success it
 * starts a school-year check, routes to the perfect_infomation page with the returned Identity,
 * and finishes. The scan icon asks for camera and storage permissions first, and the scanner's
 * result is written back into the input field.
 */
package com.telnevan.identity.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.identity.view.RightIconEditText;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Identity;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 输入邀请码
 */
@Route(path = "/identity/input_invite_code")
public class InputInviteCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final int REQUEST_SCAN = 99;

    @BindView(R2.id.et_invite_code)
    RightIconEditText etInviteCode;

    @BindView(R2.id.tv_tip)
    TextView tvTip;

    private String inviteCode;
    private boolean fromJoinTip;
    private boolean needShowBackTip;
    private int type;
    private String informId;

    private IdentityPresent identityPresent;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the presenter exists before any setup run by the base
        // class; initViewsAndEvents may submit a pre-filled code at once, and that needs it.
        identityPresent = new IdentityPresent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        inviteCode = extras.getString("inviteCode");
        // type defaults to 2 when the extra is absent; it is sent as the "identify" parameter and
        // passed on to the next page.
        type = extras.getInt("type", 2);
        // informId defaults to the empty string, so later only TextUtils.isEmpty decides whether
        // it is forwarded.
        informId = extras.getString("informId","");
        needShowBackTip = extras.getBoolean("needShowBackTip", false);
        fromJoinTip = extras.getBoolean("fromJoinTip", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_input_invitecode;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.cl_container);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("加入班级");

        // If CAMERA is already granted, the scanner opens directly. Otherwise CAMERA and
        // READ_EXTERNAL_STORAGE are requested under REQUEST_SCAN, and once all are granted
        // EasyPermissions runs navigationToScan through its annotation.
        etInviteCode.setOnRightIconClick(() -> {
            if (!EasyPermissions.hasPermissions(InputInviteCodeActivity.this, Manifest.permission.CAMERA)) {
                String[] cameraPermission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(InputInviteCodeActivity.this, cameraPermission)) {
                    EasyPermissions.requestPermissions(InputInviteCodeActivity.this, "扫描二维码需要打开相机和闪光灯的权限", REQUEST_SCAN, cameraPermission);
                }
            } else {
                navigationToScan();
            }
        });

        // A code passed in by the caller is filled in and submitted straight away, without a
        // button press.
        if (inviteCode != null) {
            etInviteCode.setText(inviteCode);
            onNextStepBtnClick();
        }

        // Only when needShowBackTip is set does the toolbar back button open a confirm dialog;
        // confirming hides the keyboard and finishes.
        if (needShowBackTip) {
            leftBtn.setOnClickListener((v) -> {
                IdentityDialog.showConfirmDialog(mContext, getSupportFragmentManager(), (View view1) -> {
                    hideInputMethod();
                    finish();
                });
            });
        }
        // When opened from the join tip, type 3 picks the first message and any other type picks
        // the second; otherwise a teacher client gets the first message and any other client the
        // second.
        if (fromJoinTip) {
            if (type == 3) {
                tvTip.setText("若没有老师邀请码,请联系学校老师");
            } else {
                tvTip.setText("若没有家长邀请码,请联系学校老师");
            }
        } else {
            if (IdentityManager.isTeacherClient()) {
                tvTip.setText("若没有老师邀请码,请联系学校老师");
            } else {
                tvTip.setText("若没有家长邀请码,请联系学校老师");
            }
        }
    }

    @OnClick(R2.id.bt_next)
    void onNextStepBtnClick() {
        APIObserver<Identity> observer;
        // The code is read from the field, not from the inviteCode extra, so a scanned or edited
        // code is used; this local shadows the field of the same name.
        String inviteCode = Objects.requireNonNull(etInviteCode.getText()).toString();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.errorToast(this, "邀请码不能为空");
            return;
        }
        // Loading is shown before the request, and each result path below hides it again.
        showLoading("", false);
        HashMap<String, String> map = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("account", APIManager.getAccount())
                .put("identify", String.valueOf(type))
                .put("inviteCode", inviteCode)
                .build();
        observer = new APIObserver<Identity>() {
            @Override
            public void onSuccess(Identity data) {
                // The school-year lookup is not awaited: navigation and finish follow at once. Its
                // callback only hides loading, and when errorCode is 1 it also shows the
                // school_year toast.
                IdentityPresent.getSchoolYear(data.data.getSchoolInfo().getSchoolId(), new NewAPIObserver<Integer>() {
                    @Override
                    public void onSuccess(String message, String data, Integer errorCode) {
                        hideLoading();
                        boolean schoolYearExpired = false;
                        if (errorCode.toString().equals("1")){
                            schoolYearExpired = true;
                        }
                        if (schoolYearExpired) {
                            ToastUtils.showToast(mContext, getString(com.telnevan.identity.R.string.school_year));
                        }
                    }
                    @Override
                    public void onError(String message, String data) {
                        hideLoading();
                    }
                });
                // Bundle for the next page: type, the returned Identity payload under "Identity",
                // and informId only when it is non-empty.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putParcelable("Identity", data.data);
                if (!TextUtils.isEmpty(informId)){
                    bundle.putString("informId" ,informId);
                }

                ARouter.getInstance().build("/identity/perfect_infomation").with(bundle).navigation();
                InputInviteCodeActivity.this.finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideLoading();
                ToastUtils.errorToast(InputInviteCodeActivity.this.mContext, responeThrowable.message);
            }
        };
        // bindToLifecycle ties the request's subscription to this activity's lifecycle.
        identityPresent.sendInviteCode(bindToLifecycle(), map, observer);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SCAN results are handled. A successful scan's "result" extra replaces the
        // field text but is not submitted.
        switch (requestCode) {
            case REQUEST_SCAN:
                if (resultCode == RESULT_OK && data != null) {
                    String result = data.getStringExtra("result");
                    etInviteCode.setText(result);
                }
                break;
        }
    }

    @AfterPermissionGranted(REQUEST_SCAN)
    private void navigationToScan() {
        ARouter.getInstance()
                .build("/identity/icon_scan")
                .navigation(this, REQUEST_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a permanent denial leads to the settings dialog; after an ordinary denial nothing
     * happens and the user can tap the icon again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    /**
     * Offers to open this app's system settings page, addressed by its package name, so the user
     * can grant permissions that can no longer be requested in the app; cancel does nothing.
     */
    private void dialog() {
        Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // 用户点击了"确定"按钮, 前往应用设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                // 用户点击了"取消"按钮
            }
        });

    }
}
