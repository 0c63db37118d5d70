/*
 * Shows a transcript screen: a background image under a white-styled common toolbar whose second
 * right button phones the number in ServicePhone. The call needs CALL_PHONE. If the permission is
 * held the click calls at once; otherwise EasyPermissions asks for it under REQUEST_CALL_PHONE,
 * and once it is granted the annotated callPhone makes the call. A permanent denial opens a dialog
 * that leads to the app's system settings page.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.meschool.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers the screen with ARouter so it can be opened by this path.
 */
@Route(path = "/function/scorebill")
public class ScoreBillActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final int    REQUEST_CALL_PHONE = 100;
    public static final String ServicePhone       = "12345678900";
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and uses the same colour that initViewsAndEvents gives the
        // toolbar background.
        StatusBarUtil.setStatusBarColor(this, R.color.new_toolbar);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score_bill;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base class no view to place loading overlays over.
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initViewsAndEvents() {
        setTitle("成绩单");
        // The title, back and right buttons are toolbar views from the base class, restyled white
        // for the dark toolbar.
        textViewTitle.setTextColor(Color.WHITE);
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn2.setImageResource(R.mipmap.icon_service_phone);
        leftBtn.setImageResource(R.mipmap.back_white);
        rightBtn2.setOnClickListener(v -> {
            // Calls directly only when CALL_PHONE is already held; otherwise it requests the
            // permission with the shown rationale, and the call follows through callPhone.
            if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                PhoneUtils.call(ServicePhone);
            } else {
                EasyPermissions.requestPermissions(ScoreBillActivity.this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
            }
        });
        findViewById(R.id.common_toolbar).setBackgroundResource(R.color.new_toolbar);
        GlideUtils.loadRes(getApplicationContext(), R.mipmap.bg_score_bill, ivBg);
    }

    /**
     * EasyPermissions runs this method once the request with code REQUEST_CALL_PHONE is fully
     * granted, so the user does not have to tap again.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        PhoneUtils.call(ServicePhone);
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
    protected boolean needCommonToolbar() {
        // Returning true keeps the common toolbar that initViewsAndEvents styles.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // An ordinary denial does nothing; only "never ask again" leads to the settings
            // dialog.
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Opens this app's details page in system settings, where the permission
                        // can be switched on.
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
}
