/*
 * Drives the login screen: it fills the account from saved preferences, an intent or a
 * registration event, asks for storage, phone-state and location permissions in a chain, and logs
 * the user in. A login fetches a public key for the account, encrypts the password with it and
 * posts both through LoginPresent. On success it stores the returned token, account, id and uuid,
 * works out the user's client type, routes to the home or role-selection screen, and finishes. The
 * permission chain moves on through the request codes that the EasyPermissions callbacks pass
 * back. Device and location results are written into HeadInfoManager's header info.
 */
package com.telnevan.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.EncryptUtil;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.login.present.LoginPresent;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.HeadInfoManager;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.been.ShoppingEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.subscribe.NotCheckTokenNewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private final static int READ_PHONE_STATUS = 99;
    private final static int ACCESS_FINE_LOCATION = 100;
    private final static int WRITE_EXTERNAL_STORAGE = 101;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.bt_register)
    TextView btRegister;

    @BindView(R.id.iv_login_title)
    ImageView ivLoginTitle;

    private LocationClient locationClient;

    /**
     * Once updateDeviceInfo has set this, later calls keep it instead of reading the serial or MAC
     * address again.
     */
    private String deviceNo = null;

    /**
     * Set once the phone and location requests have started, so a later storage request from
     * login does not start them again.
     */
    private boolean infoPermissionsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "account" extra fills only the phone field; an absent or empty value leaves the
        // current text, and the password field is not touched.
        String account = intent.getStringExtra("account");
        if (!TextUtils.isEmpty(account)){
            etPhone.setText(account);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event EVENT_REGISTER_SUCCESS is handled, and its data must be a
        // LoginPresent.LoginEntity or the cast fails. An empty account or password keeps the
        // current text.
        if (Constants.EVENT_REGISTER_SUCCESS == eventCenter.getEventCode()){
            LoginPresent.LoginEntity controlLogin = (LoginPresent.LoginEntity) eventCenter.getData();
            if (!TextUtils.isEmpty(controlLogin.getAccount())){
                etPhone.setText(controlLogin.getAccount());
            }
            if (!TextUtils.isEmpty(controlLogin.getPassword())){
                etPassword.setText(controlLogin.getPassword());
            }
            // Auto login takes the same path as the button, so it can still stop at the storage
            // request or at the empty-field check.
            if (controlLogin.isAutoLogin()) {
                login();
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.cl_container);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // writeTask asks for storage only when it is missing. If storage is already held, the
        // lines below start the phone and location chain at once; otherwise the chain starts from
        // the storage callback.
        writeTask();
        // The account that a successful login saved under "PHONE" refills the field on each start.
        String phone = SharePreferencesUtil.getPreferences("PHONE", "", getApplicationContext());
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
        // The info permissions follow once the storage request has ended.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestInfoPermissions(WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Asks for the phone and location permissions one at a time, as the system shows only one
     * request at a time. doneCode is the request that has just ended.
     */
    private void requestInfoPermissions(int doneCode) {
        // Traced by code: storage ended, so phone state is asked, or the device info is read and
        // location is asked; phone ended, so location is asked; location ended, so neither branch
        // runs and updateLocation comes only from its @AfterPermissionGranted hook.
        if (doneCode == WRITE_EXTERNAL_STORAGE) {
            if (infoPermissionsRequested) {
                return;
            }
            infoPermissionsRequested = true;
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                EasyPermissions.requestPermissions(this, "我们需要获取设备的信息来保证APP功能的正常使用", READ_PHONE_STATUS, Manifest.permission.READ_PHONE_STATE);
                // Returning here makes the location request wait until the phone-state request
                // ends and comes back with READ_PHONE_STATUS.
                return;
            } else {
                // Called directly because a permission that is already held triggers no request,
                // and so no @AfterPermissionGranted hook.
                updateDeviceInfo();
            }
        }
        if (doneCode == WRITE_EXTERNAL_STORAGE || doneCode == READ_PHONE_STATUS) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(this, "我们需要获取定位权限来APP保证功能的正常使用", ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // Called directly for the same reason as updateDeviceInfo above; after a fresh
                // grant the annotated hook runs it instead.
                updateLocation();
            }
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // and runs the matching @AfterPermissionGranted method when every permission asked for is
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only moves the chain on; device and location data are read by the annotated methods.
        requestInfoPermissions(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission opens the settings dialog. An ordinary denial only
        // moves on to the next request, so the request comes again the next time it is checked.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
        // A denied location request ends the chain, since requestInfoPermissions has no step after
        // ACCESS_FINE_LOCATION.
        requestInfoPermissions(requestCode);
    }

    private void dialog() {
        Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Opens this app's page in system settings, addressed by a "package:" URI,
                        // where the permission can be granted by hand; cancel does nothing.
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

    @Override
    protected void onDestroy() {
        if (null != locationClient) {
            // Stops the client made by the latest updateLocation call; the field is still null if
            // location was never read.
            locationClient.stop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.bt_register)
    void onRegisterBtnClick() {
        ARouter.getInstance().build("/login/register").navigation();
    }

    @OnClick(R.id.tv_forgive_password)
    void onForgivePasswordBtnClick() {
        ARouter.getInstance().build("/login/get_back_password").navigation();
    }

    @OnClick(R.id.bt_login)
    void login() {
        // Storage comes first. When it is missing, the request starts and this click ends, so
        // login must be pressed again after granting; the hook for this code runs writeTask, not
        // login.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "我们需要获取存储权限来APP保证功能的正常使用", WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        final String phone = etPhone.getText().toString();
        final String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.errorToast(this, "账号密码不能为空");
            return;
        }
        // The loading view stays up until a failure path or the end of the success path calls
        // hideLoading.
        showLoading("", false);
        //公钥获取
        APIManager.getPublicKey(bindToLifecycle(), phone, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String s, String msg, String result) {
                LoginActivity.this.login(phone, password, result);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * Encrypts the typed password with the fetched public key and posts account and cipher text;
     * if encryption throws, it hides loading and stops before any network call.
     */
    private void login(final String phone, final String bornPassword, String result) {

        String password = null;
        try {
            password = EncryptUtil.encrypt(bornPassword, result);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.errorToast(this, "登录失败，请重试");
            return;
        }

        LoginPresent.login(bindToLifecycle(), ParameterMap.get().put("account", phone).put("password", password).build(), new NotCheckTokenNewAPIObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult resultEntity) {
                // A response without data counts as a failed login, even when the call itself
                // succeeded.
                if (null == resultEntity.data) {
                    hideLoading();
                    ToastUtils.errorToast(LoginActivity.this, "登录失败，请重试");
                    return;
                }
                // Shop login runs on its own with the typed password, not the encrypted one; this
                // method neither waits for it nor reads its result.
                shopToken(phone,bornPassword);
                if (null != resultEntity.data) {
                    APIManager.saveToken(resultEntity.data.getToken());
                    APIManager.saveAccount(resultEntity.data.getAccount());
                    APIManager.saveUserId(String.valueOf(resultEntity.data.getId()));
                    APIManager.saveUUID(resultEntity.data.getUuid());
                }
                SharePreferencesUtil.putPreferences("PHONE", phone, getApplicationContext());
                // The data's getIsNeedRemind value is kept under "is_login".
                SharePreferencesUtil.putPreferences("is_login", resultEntity.data.getIsNeedRemind(), getApplicationContext());
                ToastUtils.successToast(LoginActivity.this, "登录成功");
                HeadInfoManager.updateSavedHeadInfo();
                // Must run before the clearing below, because it reads the teacher and parent info
                // that the next lines set to null.
                setUserProfileAndNavigation(resultEntity);
                if (resultEntity.data != null) {
                    // Teacher, parent and student parts are dropped, so setInfoEntity serializes
                    // only the rest of the data.
                    resultEntity.data.setTeacherInfo(null);
                    resultEntity.data.setParentVO(null);
                    resultEntity.data.setStudentVOS(null);
                }
                SerializeUtils.setInfoEntity(mContext, resultEntity.data);
                hideLoading();
                LoginActivity.this.finish();

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The server's message is shown and loading hidden; the screen stays open for
                // another try.
                ToastUtils.errorToast(LoginActivity.this, e.message);
                hideLoading();
            }
        });
    }

    /**
     * Posts the account and password as form fields to a shop login endpoint picked by build
     * flavor, the "pro" flavor getting the online one. It runs asynchronously and is independent
     * of the main login.
     */
    public void shopToken(String phone,String password){
        OkGo.<String>post("pro".equals(BuildConfig.FLAVOR) ? "https://online.shop.example/app/login" : "https://test.shop.example/app/login")
                .params("username", phone)
                .params("password",password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body stores nothing; a non-empty one is parsed with Gson as
                        // ShoppingEntity and its token saved under Constants.SHOP_TOKEN. Errors
                        // reach only the default handlers.
                        if(!TextUtils.isEmpty(response.body())){
                            String body = response.body();
                            Gson gson = new Gson();
                            ShoppingEntity shoppingEntity = gson.fromJson(body, ShoppingEntity.class);
                            SharePreferencesUtil.putPreferences(Constants.SHOP_TOKEN,shoppingEntity.getToken(), mContext);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    /**
     * Loads or creates the stored profile for the login's uuid, sets its client type from the
     * teacher and parent info, saves it, and routes to the screen for that type.
     */
    private void setUserProfileAndNavigation(LoginResult loginResult) {
        String uuid = loginResult.data.getUuid();
        // A profile missing for this uuid is created and inserted here before updateUserProfile
        // below.
        UserProfile user = IdentityManager.getUserProfileByUUID(uuid);
        if (user == null) {
            user = new UserProfile(uuid);
            IdentityManager.insertUserProfile(user);
        }
        LoginResult.DataBean dataBean = loginResult.data;
        dataBean.getStudentVOS();
        Teacher teacherInfo = dataBean.getTeacherInfo();
        Parent parentVO = dataBean.getParentVO();
        boolean isTeacher = teacherInfo != null;
        boolean isParent = parentVO != null;
        boolean haveClasses = false;
        List<Object> teacherClassesBeans = new ArrayList<>();
        if (isTeacher) {
            List<?> teacherClasses = teacherInfo.getTeacherClasses();
            if (teacherClasses != null) {
                teacherClassesBeans.addAll(teacherClasses);
            }
        }
        // haveClasses is true only when the teacher info lists at least one class, so a teacher
        // record with an empty class list counts as not a teacher.
        if (teacherClassesBeans.size() > 0) {
            haveClasses = true;
        }

        //客户端类型登录登录信息
        if (user.getSelectClientType() != IdentityType.PARENT
                && user.getSelectClientType() != IdentityType.TEACHER) {
            if (isParent && haveClasses) {
                user.setSelectClientType(IdentityType.PARENTANDTEACHER);
                //家长、老师
            } else if (!isParent && !haveClasses) {
                user.setSelectClientType(IdentityType.GUEST);
                //游客
            } else if (isParent) {
                user.setSelectClientType(IdentityType.PARENT);
                //家长
            } else {
                user.setSelectClientType(IdentityType.TEACHER);
                //老师
            }
        }
        IdentityManager.updateUserProfile(user);

        //导航到我对应的界面
        if (user.getSelectClientType() == IdentityType.PARENT
                || user.getSelectClientType() == IdentityType.TEACHER) {
            ARouter.getInstance().build("/home/index").navigation();
        } else {
            ARouter.getInstance().build("/identity/selectrole").navigation();
        }
    }

    /**
     * Android 8.0 及以上且已授权时读取设备序列号，否则使用 MAC 地址
     */
    @AfterPermissionGranted(READ_PHONE_STATUS)
    public void updateDeviceInfo() {
        // The model name is sent as the device type.
        String deviceType = Build.MODEL;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceNo = Build.getSerial();
            }
        }

        if (deviceNo == null) {
            deviceNo = DeviceUtils.getMacAddress();
        }

        // A null MAC address becomes "UNKNOWN", so the header is never given a null device number.
        deviceNo = (deviceNo == null) ? "UNKNOWN" : deviceNo;

        //设备
        HeadInfoManager.getHeadInfo().setDeviceType(deviceType).setDeviceNO(deviceNo);
    }



    /**
     * 更新定位
     */
    @AfterPermissionGranted(ACCESS_FINE_LOCATION)
    public void updateLocation() {
        //定位
        locationClient = new LocationClient(this);
        // Each call makes a new LocationClient and keeps it in locationClient, so onDestroy can
        // stop it.
        LocationUtil locationUtil = new LocationUtil();
        // On success, province, city and region codes and names go into the header info; the
        // address and coordinates are not used, and a failure only logs.
        locationUtil.initLocation(getApplication(), locationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {

                //地区信息
                HeadInfoManager.getHeadInfo()
                        .setProvinceNo(provinceNo).setProvinceName(provinceName)
                        .setCityNo(cityNo).setCityName(cityName)
                        .setRegionNo(regionNo).setRegionName(regionName);
                TLog.e(TAG, "location success!");
            }

            @Override
            public void failCallBack() {
                TLog.e(TAG, "location fail!");
            }
        });
    }


    @AfterPermissionGranted(WRITE_EXTERNAL_STORAGE)
    public void writeTask() {
        // Also runs through its hook after storage is granted; by then the permission is held and
        // it does nothing.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read),
                    WRITE_EXTERNAL_STORAGE, perms);
        }
    }
}
