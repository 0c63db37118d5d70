/*
 * Invites a family member to a class or school contact book by phone number. The number is either
 * typed on the "/im/invite/byphone" screen or picked from the system contacts. Both paths start an
 * activity for result. The contacts path first obtains READ_CONTACTS through EasyPermissions, and
 * the annotated pick method reruns automatically once the permission is granted. onActivityResult
 * pulls out one phone string, and inviteUser normalizes it and sends one of two requests chosen by
 * inviteToClassOrSchoolType. Success shows a toast and closes the screen; a permanent denial
 * offers the app's settings page instead.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/im/invite/selecttype")
public class SelectInviteTypeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    //请求码
    public static final int READ_CONTACTS = 100;
    /**
     * The two result request codes tell onActivityResult which screen returned.
     */
    private static final int GOTOSYSTEMCONTACTS = 101;
    private static final int   GOTOINTPUPHONE = 102;

    private String classId;
    private String organizationId;
    private int inviteToClassOrSchoolType;
    private String schoolId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        classId = extras.getString("classId");
        schoolId = extras.getString("schoolId");
        organizationId = extras.getString("organizationId");
        // When the extra is absent, the type defaults to 1, a class invite; any other value sends
        // a school invite.
        inviteToClassOrSchoolType = extras.getInt("inviteToClassOrSchoolType", 1);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_invite_type;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("邀请家属");
    }

    @OnClick(R2.id.cl_input_phone)
    void onGoInputPhoneBtnClick() {
        // Navigating with a request code starts the screen for a result, so the typed phone comes
        // back under GOTOINTPUPHONE.
        ARouter.getInstance().build("/im/invite/byphone").navigation(this, GOTOINTPUPHONE);
    }

    @OnClick(R2.id.cl_constacts)
    void onGoContactsBtnClick() {
        // Without the permission, the system prompt is shown and nothing else happens here. After
        // a grant, EasyPermissions calls gotoSystemContactsActivity through its annotation.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            EasyPermissions.requestPermissions(this, "我们需要获取设备的信息来保证APP功能的正常使用", READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        } else {
            gotoSystemContactsActivity();
        }
    }

    @AfterPermissionGranted(READ_CONTACTS)//成功回调
    public void gotoSystemContactsActivity() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, GOTOSYSTEMCONTACTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return of either kind ends here with no invite.
        if (resultCode != RESULT_OK) {
            return;
        }
        String phone;
        switch (requestCode) {
            case GOTOINTPUPHONE:
                if (data == null) {
                    return;
                }
                // A missing "phone" extra gives null, which inviteUser ignores.
                phone = data.getStringExtra("phone");
                inviteUser(phone);
                break;
            case GOTOSYSTEMCONTACTS:
                if (data == null) {
                    return;
                }
                Uri contactData = data.getData();
                // This queries the picked contact's own URI. If it has no row, moveToFirst fails
                // and no invite is sent.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                phone = null;
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String temp = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // HAS_PHONE_NUMBER is compared with "1", so any other value skips the phone
                    // lookup.
                    if (Boolean.parseBoolean("1".equalsIgnoreCase(temp) ? "true" : "false")) {
                        // 查询电话号码
                        ContentResolver cr = getContentResolver();
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                                null);
                        // Each phone row overwrites the previous one, so a contact with two
                        // numbers is invited with whichever row comes last.
                        while (pCur.moveToNext()) {
                            phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        pCur.close();
                    }

                    // A contact with no number leaves phone null, and inviteUser then returns
                    // without a request.
                    inviteUser(phone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The number is trimmed and all hyphens and spaces are removed, e.g. " 138-1234 5678" becomes
     * "13812345678".
     */
    private void inviteUser(String mobilePhone) {
        if (mobilePhone == null) {
            return;
        }
        String phone;
        phone = mobilePhone.trim();
        phone = phone.replace("-", "");
        phone = phone.replace(" ", "");
        SerializeUtils.getInfoEntity(SelectInviteTypeActivity.this);

        // A class invite sends userType 2 and classId, and adds organizationId only when one was
        // passed in the extras.
        if (inviteToClassOrSchoolType == 1) {
            HashMap<String, String> param = ParameterMap
                    .get()
                    .put("phone", phone)
                    .put("userType", 2)
                    .put("classId", classId)
                    .build();
            if (organizationId != null) {
                param.put("organizationId", organizationId);
            }
            IMPresent.inviteToClassBook(bindToLifecycle(), param, new NewAPIObserver<BaseResult>() {
                @Override
                public void onSuccess(String msg, String res, BaseResult bean) {
                    ToastUtils.successToast(mContext, "邀请发送成功");
                    finish();
                }

                @Override
                public void onError(String errorId, String errorMessage) {
                    ToastUtils.errorToast(mContext, errorMessage);
                }
            });
        } else {
            // A school invite sends only the phone and schoolId.
            IMPresent.inviteToSchoolBook(
                    bindToLifecycle(),
                    ParameterMap.get()
                            .put("phone", phone)
                            .put("schoolId", schoolId)
                            .build()
                    , new NewAPIObserver<BaseResult>() {
                @Override
                public void onSuccess(String msg, String res, BaseResult bean) {
                    ToastUtils.successToast(mContext, "邀请发送成功");
                    finish();
                }

                @Override
                public void onError(String errorId, String errorMessage) {
                    ToastUtils.errorToast(mContext, errorMessage);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted/Denied and rerun
        // the annotated pick method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated gotoSystemContactsActivity already handles the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog. An ordinary denial does nothing, and
        // the user can tap the contacts entry again to be asked once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    /**
     * Shows a dialog leading to the app's settings page
     */
    private void dialog() {
        // The dialog's title and message come from the login module's string resources.
        Dialog.showSelectDialog(this, getString(com.telnevan.login.R.string.title_settings_dialog), getString(com.telnevan.login.R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system details page through a "package:" URI built from the
                // package name, where the user can grant the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * These callbacks are empty: no bus events or network changes are handled on this screen.
     */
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
}
