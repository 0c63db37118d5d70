/*
 * Drives a combined login and registration screen that shows one of two forms at a time. Both
 * forms check their input, fetch a public key for the account, encrypt the password with it and
 * then call the login or register endpoint through `LoginPresent`. A login can use either a
 * password or an SMS code, and the visibility of the password field and the code row decides which
 * one. On success the screen stores the token and user data, logs into the shop, picks an identity
 * role and navigates on before finishing. At startup it asks in turn for storage, phone-state and
 * location permissions, and uses the results to fill the shared request header info.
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
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseWebActivity;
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
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.HeadInfoManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.been.ShoppingEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.subscribe.NotCheckTokenNewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers the screen with ARouter under "/login/index". It also listens for permission results
 * from EasyPermissions and for login results that `LoginPresent` broadcasts.
 */
@Route(path = "/login/index")
public class LoginNewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, LoginPresent.LoginResultListener {

    private final static String TAG = LoginActivity.class.getSimpleName();

    //判断用户是点击登录还是切换到注册界面
    private int TYPE_LOGIN = 1;
    /**
     * `cutLoginRegister` switches on the literals 1 and 2, so these two values must stay 1 and 2
     * or the switch will match neither case.
     */
    private int TYPE_REGISTER = 2;

    /**
     * Sent as the `registrationSource` parameter of every register request made here.
     */
    private static final int REGIST_SOURCE_APP = 2;
    @BindView(R2.id.et_phone_login)
    EditText etPhoneLogin;
    @BindView(R2.id.et_password)
    EditText etPassword;
    @BindView(R2.id.cb_agree_login)
    AppCompatCheckBox cbAgreeLogin;
    @BindView(R2.id.tv_cut_code)
    TextView tvCutCode;
    @BindView(R2.id.ll_login)
    LinearLayout llLogin;
    @BindView(R2.id.et_phone_register)
    EditText etPhoneRegister;
    @BindView(R2.id.et_verfication)
    EditText etVerfication;
    @BindView(R2.id.et_password_register)
    EditText etPasswordRegister;
    @BindView(R2.id.cb_agree)
    AppCompatCheckBox cbAgree;
    @BindView(R2.id.bt_login)
    Button btLogin;
    @BindView(R2.id.ll_register)
    LinearLayout llRegister;
    @BindView(R2.id.textView)
    TextView textView;
    @BindView(R2.id.textView_resgit)
    TextView textViewResgit;
    @BindView(R2.id.bt_code_login)
    Button btCodeLogin;
    @BindView(R2.id.et_code_login)
    EditText etCodeLogin;
    @BindView(R2.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R2.id.btn_send_verification)
    Button btnSendVerification;
    /**
     * Created by `updateLocation` and stopped in `onDestroy`; it stays null if location permission
     * is never granted.
     */
    private LocationClient locationClient;

    /**
     * Handle of the running countdown on the register form's send-code button, kept so a new
     * countdown or `onDestroy` can cancel it.
     */
    Disposable sendVerificationDisposable;

    /**
     * Same role as `sendVerificationDisposable`, but for the countdown on the login form's code
     * button.
     */
    private Disposable codeLoginDisposable;

    @OnClick(R2.id.to_login)
    void toLogin() {
        cutLoginRegister(TYPE_LOGIN);

    }

    @OnClick(R2.id.bt_code_login)
    void codeLogin() {
        String phone = etPhoneLogin.getText().toString();
        // The checks run in this order: network, then empty input, then mobile-number format. Only
        // the first failing check shows a toast, and no request is sent.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.errorToast(mContext, "请检查网络");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(LoginNewActivity.this, "请输入账号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(LoginNewActivity.this, "手机号格式不正确");
            return;
        }
        ParameterMap param = ParameterMap.get()
                .put("phone", phone);
        // The request is bound to the activity lifecycle, and the countdown below starts only
        // after the server accepts the send.
        loginPresent.sendVerifyCode(bindToLifecycle(), param.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Disabling the button stops a second send while the countdown is running. The
                // `doOnComplete` below turns it back on.
                btCodeLogin.setEnabled(false);
                // Disposing any earlier countdown keeps two timers from writing to the same button
                // label.
                if (codeLoginDisposable != null) {
                    codeLoginDisposable.dispose();
                }
                // `intervalRange(1, 60, 0, 1s)` emits 1 through 60, one per second and starting at
                // once, and the map turns them into 59 down to 0. So the label counts from 59 at
                // t=0 to 0 at t=59s, and then completion restores the button.
                codeLoginDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .map(aLong -> (int) (60 - aLong))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(integer -> btCodeLogin.setText(String.format(getResources().getString(R.string.text_have_send_verification), integer)))
                        .doOnComplete(() -> {
                            btCodeLogin.setEnabled(true);
                            btCodeLogin.setText(getResources().getString(R.string.text_send_verification));
                        })
                        .subscribe();
                ToastUtils.successToast(LoginNewActivity.this, "验证码发送成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.errorToast(LoginNewActivity.this, throwable.message);
            }
        });
    }

    @OnClick(R2.id.tv_cut_code)
    void cutCodeLogin() {
        etCodeLogin.setText("");
        etPassword.setText("");
        // The label names the mode the user can switch to, not the current one. If it reads "use
        // password login", the screen is in code mode, so this branch shows the password field,
        // hides the code row and relabels the link.
        if ("使用密码登录".equals(tvCutCode.getText().toString())) {
            tvCutCode.setText("使用验证码登录");
            etPassword.setVisibility(View.VISIBLE);
            llCodeLogin.setVisibility(View.GONE);
        } else {
            tvCutCode.setText("使用密码登录");
            etPassword.setVisibility(View.GONE);
            llCodeLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.to_register)
    void toRegister() {
        cutLoginRegister(TYPE_REGISTER);
    }

    @OnClick(R2.id.textView_forgive_password)
    void onForgivePasswordBtnClick() {
        ARouter.getInstance()
                .build("/login/get_back_password")
                .navigation();
    }

    @OnClick({R2.id.textView_agreement, R2.id.textView_agreement_login})
    void toAgreement() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
        bundle.putString("BUNDLE_KEY_URL", "https://online.school-app.example/h5static/agreement2019.10.24.html");
        bundle.putString("BUNDLE_KEY_TITLE", "用户协议");
        bundle.putInt("BUNLDE_KEY_STATUS_BAR_COR",R.color.new_toolbar);
        readyGo(BaseWebActivity.class, bundle);
    }

    @OnClick(R2.id.bt_login)
    void login() {
        loginRegex();
    }

    @OnClick(R2.id.btn_send_verification)
    void onSendVerificationBtnClick() {
        String phone = etPhoneRegister.getText().toString();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.errorToast(mContext, "请检查网络");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(LoginNewActivity.this, "请输入账号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(LoginNewActivity.this, "手机号格式不正确");
            return;
        }
        ParameterMap param = ParameterMap.get()
                .put("phone", phone);
        loginPresent.sendVerifyCode(bindToLifecycle(), param.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                btnSendVerification.setEnabled(false);
                if (sendVerificationDisposable != null) {
                    sendVerificationDisposable.dispose();
                }
                sendVerificationDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .map(aLong -> (int) (60 - aLong))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(integer -> btnSendVerification.setText(String.format(getResources().getString(R.string.text_have_send_verification), integer)))
                        .doOnComplete(() -> {
                            btnSendVerification.setEnabled(true);
                            btnSendVerification.setText(getResources().getString(R.string.text_send_verification));
                        })
                        .subscribe();
                ToastUtils.successToast(LoginNewActivity.this, "验证码发送成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.errorToast(LoginNewActivity.this, throwable.message);
            }
        });
    }

    @OnClick(R2.id.bt_verify)
    void onVerifyBtnClick() {
        registRegex();
    }

    private static final int READ_PHONE_STATUS = 99;
    private static final int ACCESS_FINE_LOCATION = 100;
    private static final int WRITE_EXTERNAL_STORAGE = 101;
    /**
     * Filled by `updateDeviceInfo` and kept between calls. When the serial branch is skipped, a
     * value from an earlier call stays in place.
     */
    private String deviceNo = null;
    /**
     * True from `initViewsAndEvents` until the chain in `requestNextStartupPermission` reaches the
     * location step. After that, later permission results do not restart the chain.
     */
    private boolean startupPermissionsPending;
    private LoginPresent loginPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // This static registration is paired with `removeDoOnLoginSuccessListener` in `onDestroy`.
        LoginPresent.addLoginResultListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can reopen this one with an `account` extra to prefill the login phone
        // field. An empty or missing extra leaves the field as it was.
        String account = intent.getStringExtra("account");
        if(TextUtils.isEmpty(account)){
            return;
        }
        etPhoneLogin.setText(account);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes the screen to EventBus, and that is how `onEventComming`
        // receives the register-success event posted by `register`.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        //根据事件码处理事件
        if (Constants.EVENT_REGISTER_SUCCESS == eventCenter.getEventCode()) {
            // Shows the login form first, and that also clears the register form's fields. Then it
            // copies the account and password carried by the event into the login fields.
            cutLoginRegister(TYPE_LOGIN);
            LoginPresent.LoginEntity entity = (LoginPresent.LoginEntity) eventCenter.getData();
            if (!TextUtils.isEmpty(entity.getAccount())) {
                etPhoneLogin.setText(entity.getAccount());
            }
            if (!TextUtils.isEmpty(entity.getPassword())) {
                etPassword.setText(entity.getPassword());
            }
            // When auto-login is set, the agreement box is ticked so `loginRegex` passes that
            // check, and the login runs at once. The event posted by `register` always sets this
            // flag.
            if (entity.isAutoLogin()) {
                cbAgreeLogin.setChecked(true);
                login();
            }
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.cl_container);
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
    protected void initViewsAndEvents() {
        setTextPaint(textView);
        setTextPaint(textViewResgit);
        loginPresent = new LoginPresent();

        // Asks for storage permission if it is missing. The result comes back through
        // `onPermissionsGranted` or `onPermissionsDenied` with `WRITE_EXTERNAL_STORAGE` and
        // carries the startup chain on from there.
        writeTask();

        setEdittextListener();

        String phone = SharePreferencesUtil.getPreferences("PHONE", "", getApplicationContext());

        if (!TextUtils.isEmpty(phone)) {
            etPhoneLogin.setText(phone);
        }

        startupPermissionsPending = true;
        // If storage is already granted, no callback will arrive, so the chain is advanced here by
        // hand.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestNextStartupPermission(WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Runs the startup permissions in a fixed order: storage, then phone state, then location.
     * Denied steps advance the chain too. For example, storage granted and phone state missing
     * means phone state is requested and the method returns. The next call, with
     * `READ_PHONE_STATUS`, clears the pending flag and moves on to location.
     */
    private void requestNextStartupPermission(int requestCode) {
        if (!startupPermissionsPending) {
            return;
        }
        if (requestCode == WRITE_EXTERNAL_STORAGE) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                EasyPermissions.requestPermissions(this, "我们需要获取设备的信息来保证APP功能的正常使用", READ_PHONE_STATUS, Manifest.permission.READ_PHONE_STATE);
                return;
            } else {
                // Phone state is already granted, so the device info is filled in now and the code
                // falls through into the location step.
                updateDeviceInfo();
            }
            // Rewriting the code lets the next `if` handle location in this same call.
            requestCode = READ_PHONE_STATUS;
        }
        if (requestCode == READ_PHONE_STATUS) {
            // The flag is cleared before location is requested, so the `ACCESS_FINE_LOCATION`
            // result that follows returns at the guard above.
            startupPermissionsPending = false;
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EasyPermissions.requestPermissions(this, "我们需要获取定位权限来APP保证功能的正常使用", ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                updateLocation();
            }
        }
    }

    private void setEdittextListener() {
        // Login phone field: it reacts only to the keyboard's Done action. It moves focus to the
        // password field when that field is empty, and submits when both fields are filled. It
        // returns true, so the action counts as handled.
        etPhoneLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String account = etPhoneLogin.getText().toString().trim();
                String verification = etPassword.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.errorToast(mContext, "请输入账号");
                    } else {
                        if (TextUtils.isEmpty(verification)) {
                            etPassword.setFocusable(true);
                            etPassword.setFocusableInTouchMode(true);
                            etPassword.requestFocus();
                            etPhoneLogin.clearFocus();
                        } else {
                            loginRegex();
                        }
                    }
                }
                return true;
            }
        });
        // Login password field: it is the mirror of the phone listener. An empty password gets a
        // toast, and an empty account sends focus back to the phone field. Otherwise it submits.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String account = etPhoneLogin.getText().toString().trim();
                String verification = etPassword.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(verification)) {
                        ToastUtils.errorToast(mContext, "请输入密码");
                    } else {
                        if (TextUtils.isEmpty(account)) {
                            ToastUtils.errorToast(mContext, "请输入账号");
                            etPhoneLogin.setFocusable(true);
                            etPhoneLogin.setFocusableInTouchMode(true);
                            etPhoneLogin.requestFocus();
                            etPassword.clearFocus();
                        } else {
                            loginRegex();
                        }
                    }
                }
                return true;
            }
        });

        // Register listeners do not check the action id, so any editor action triggers validation.
        // Returning false on a failed check leaves the keyboard action unhandled.
        etPhoneRegister.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String account = etPhoneRegister.getText().toString().trim();

                String verification = etVerfication.getText().toString().trim();

                String password = etPasswordRegister.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    return false;
                }

                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    //聚焦
                    etVerfication.setFocusable(true);
                    etVerfication.setFocusableInTouchMode(true);
                    etVerfication.requestFocus();
                    return false;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etPasswordRegister.setFocusable(true);
                    etPasswordRegister.setFocusableInTouchMode(true);
                    etPasswordRegister.requestFocus();
                    return false;
                } else {
                    registRegex();
                }

                return true;
            }
        });

        // Checks the code first, then the account and then the password, and moves focus to the
        // first empty field it finds after the code.
        etVerfication.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String account = etPhoneRegister.getText().toString().trim();

                String verification = etVerfication.getText().toString().trim();

                String password = etPasswordRegister.getText().toString().trim();

                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    return false;
                }

                if (TextUtils.isEmpty(account)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    etPhoneRegister.setFocusable(true);
                    etPhoneRegister.setFocusableInTouchMode(true);
                    etPhoneRegister.requestFocus();
                    return false;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etPasswordRegister.setFocusable(true);
                    etPasswordRegister.setFocusableInTouchMode(true);
                    etPasswordRegister.requestFocus();
                    return false;
                } else {
                    registRegex();
                }

                return true;
            }
        });

        // Checks the password first, then the account and then the code, and submits through
        // `registRegex` once all three are filled.
        etPasswordRegister.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String account = etPhoneRegister.getText().toString().trim();

                String verification = etVerfication.getText().toString().trim();

                String password = etPasswordRegister.getText().toString().trim();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    return false;
                }

                if (TextUtils.isEmpty(account)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    etPhoneRegister.setFocusable(true);
                    etPhoneRegister.setFocusableInTouchMode(true);
                    etPhoneRegister.requestFocus();
                    return false;
                }

                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    etVerfication.setFocusable(true);
                    etVerfication.setFocusableInTouchMode(true);
                    etVerfication.requestFocus();
                    return false;
                } else {
                    registRegex();
                }

                return true;
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted or not, each result moves the startup chain on. `requestNextStartupPermission`
        // uses the request code to tell which step just finished.
        requestNextStartupPermission(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied, a prompt is offered that leads to the app's
        // system settings page, since the system will not show the request dialog again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
        requestNextStartupPermission(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions. It then calls `onPermissionsGranted` or
        // `onPermissionsDenied` and any `@AfterPermissionGranted` method for that code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void dialog() {
        Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens the system details page for this app's own package, where the user can
                // grant the permission by hand.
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

        // Stops location updates and both countdown timers, so none of them runs or touches views
        // after the screen is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (sendVerificationDisposable != null) {
            sendVerificationDisposable.dispose();
        }
        if (codeLoginDisposable != null) {
            codeLoginDisposable.dispose();
        }
        LoginPresent.removeDoOnLoginSuccessListener(this);
        super.onDestroy();
    }

    /**
     * Second stage of login, called once the public key arrives. `password` is the raw text from
     * the password field, and `publicKey` is the key returned for this account.
     */
    private void login(String account, String password, String publicKey) {

        String securityPassWord = "";
        try {
            securityPassWord = EncryptUtil.encrypt(password, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            // In password mode an encryption failure ends the attempt. In code mode the encrypted
            // value is not sent, so the flow goes on.
            if (etPassword.getVisibility() == View.VISIBLE) {
                hideLoading();
                ToastUtils.errorToast(LoginNewActivity.this, "登录失败，请重试");
                return;
            }
        }
        ParameterMap param = null;
        // The request body follows the visible mode. The password mode sends the encrypted
        // password, and the code mode sends the trimmed SMS code.
        if (etPassword.getVisibility() == View.VISIBLE) {
            param = ParameterMap.get()
                    .put("account", account)
                    .put("password", securityPassWord);
        }
        // This check runs after the password one, so if the code row is visible its parameters
        // replace any set above.
        if (llCodeLogin.getVisibility() == View.VISIBLE) {
            param = ParameterMap.get()
                    .put("account", account)
                    .put("verifyCode", etCodeLogin.getText().toString().trim());
        }
        LoginPresent.login(bindToLifecycle(), param.build(), new NotCheckTokenNewAPIObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A response with no data counts as a failed login. The loading view is hidden and
                // the screen stays open.
                if (null == result.data) {
                    hideLoading();
                    ToastUtils.errorToast(LoginNewActivity.this, "登录失败，请重试");
                    return;
                }
                String phone = account;
                // Starts the shop login before the main token is saved. It gets the typed password
                // and code, and it decides its endpoint from the field visibility.
                shopToken(account, password, etCodeLogin.getText().toString().trim());
                if (null != result.data) {
                    // Stores the token, account, user id and uuid through `APIManager`, and saves
                    // the user id again in shared preferences.
                    APIManager.saveToken(result.data.getToken());
                    APIManager.saveAccount(result.data.getAccount());
                    APIManager.saveUserId(String.valueOf(result.data.getId()));
                    APIManager.saveUUID(result.data.getUuid());
                    SharePreferencesUtil.putPreferences("userId", String.valueOf(result.data.getId()), mContext);
                }
                // This saved phone number is what `initViewsAndEvents` uses to prefill the login
                // field on the next visit.
                SharePreferencesUtil.putPreferences("PHONE", phone, getApplicationContext());
                SharePreferencesUtil.putPreferences("is_login", result.data.getIsNeedRemind(), getApplicationContext());
                ToastUtils.successToast(LoginNewActivity.this, "登录成功");
                HeadInfoManager.updateSavedHeadInfo();
                // Role selection and navigation read the teacher and parent info, so they must run
                // before those fields are cleared below.
                setUserProfileAndNavigation(result);
                //保存前清空老师、家长和学生信息
                if (null != result.data) {
                    // Clears the teacher, parent and student data before the result is saved, so
                    // the saved user info does not hold them.
                    result.data.setTeacherInfo(null);
                    result.data.setParentVO(null);
                    result.data.setStudentVOS(null);
                }
                SerializeUtils.setInfoEntity(mContext, result.data);

                hideLoading();
                // The screen finishes after navigating, so back does not return to the login form.
                LoginNewActivity.this.finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.errorToast(LoginNewActivity.this, throwable.message);
                hideLoading();
            }
        });
    }

    /**
     * 登录商城并保存其token
     */
    public void shopToken(String username, String password, String verifyCode) {
        String url = "";
        // Chooses the shop's password-login or SMS-login endpoint from the same visibility test
        // that `login` uses.
        if (etPassword.getVisibility() == View.VISIBLE) {
            //密码登录
            url = "https://online.school-app.example/" + "app/login";
        } else {
            //验证码登录
            url = "https://online.school-app.example/" + "app/loginSmsCode";
        }
        OkGo.<String>post(url)
                .params("username", username)
                .params("password", password)
                .params("verifyCode", verifyCode)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a non-empty body is parsed, into `ShoppingEntity`, and its token is
                        // saved under `Constants.SHOP_TOKEN`. Errors only reach the superclass
                        // handlers, and nothing is stored.
                        if (!TextUtils.isEmpty(response.body())) {
                            String body = response.body();
                            Gson gson = new Gson();
                            ShoppingEntity shoppingEntity = gson.fromJson(body, ShoppingEntity.class);
                            SharePreferencesUtil.putPreferences(Constants.SHOP_TOKEN, shoppingEntity.getToken(), mContext);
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
     * Finds or creates the profile for the returned uuid, works out an identity type from the
     * login data, saves it, and routes to home or to role selection.
     */
    private void setUserProfileAndNavigation(LoginResult result) {
        String uuid = result.data.getUuid();

        UserProfile userProfile = IdentityManager.getUserProfileByUUID(uuid);

        if (userProfile == null) {
            userProfile = new UserProfile(uuid);
            IdentityManager.insertUserProfile(userProfile);
        }

        LoginResult.DataBean userInfoEntity = result.data;

        userInfoEntity.getStudentVOS();
        Teacher teacherInfo = userInfoEntity.getTeacherInfo();
        Parent parentVO = userInfoEntity.getParentVO();

        boolean isTeacher = teacherInfo != null;
        boolean isParent = parentVO != null;


        // Collects the teacher's classes. A teacher counts for role selection only when this list
        // is not empty.
        List classInfoList = new ArrayList<>();
        //获取老师的班级
        if (isTeacher && null != teacherInfo.getTeacherClasses()) {
            classInfoList.addAll(teacherInfo.getTeacherClasses());
        }

        boolean isTeacherHasClass = classInfoList.size() > 0;

        // A profile that already has PARENT or TEACHER keeps it. Any other value is worked out
        // again from this login's data.
        if (userProfile.getSelectClientType() == IdentityType.PARENT || userProfile.getSelectClientType() == IdentityType.TEACHER) {
            //缺省，不处理
        } else {
            // For example, parent info plus a teacher with two classes gives PARENTANDTEACHER.
            // Parent info plus a teacher with no classes gives PARENT. No parent info and no
            // classes gives GUEST.
            if (isParent && isTeacherHasClass) {
                userProfile.setSelectClientType(IdentityType.PARENTANDTEACHER);
            } else if (!isParent && !isTeacherHasClass) {
                userProfile.setSelectClientType(IdentityType.GUEST);
            } else {
                if (isParent) {
                    userProfile.setSelectClientType(IdentityType.PARENT);
                } else {
                    userProfile.setSelectClientType(IdentityType.TEACHER);
                }
            }
        }

        IdentityManager.updateUserProfile(userProfile);
        // Only a single PARENT or TEACHER role goes straight to home. PARENTANDTEACHER and GUEST
        // go to the role selection screen.
        if (userProfile.getSelectClientType() == IdentityType.PARENT || userProfile.getSelectClientType() == IdentityType.TEACHER) {
            ARouter.getInstance()
                    .build("/home/index")
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/identity/selectrole")
                    .navigation();
        }
    }

    /**
     * Runs from the startup chain, and also through EasyPermissions once phone state is granted.
     * It sets the device model and a device number in the shared header info.
     */
    @AfterPermissionGranted(READ_PHONE_STATUS)
    public void updateDeviceInfo() {
        String model = Build.MODEL;
        // The hardware serial is read only on Android O or later and only with phone-state
        // permission. Otherwise the MAC address from `DeviceUtils` is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceNo = Build.getSerial();
            }
        }
        if (deviceNo == null) {
            deviceNo = DeviceUtils.getMacAddress();
        }
        // If both lookups give null, "UNKNOWN" is used, so the header always gets a non-null
        // device number.
        deviceNo = deviceNo == null ? "UNKNOWN" : deviceNo;
        HeadInfoManager.getHeadInfo()
                .setDeviceType(model)
                .setDeviceNO(deviceNo);
    }

    /**
     * Runs once location is granted, either from the startup chain or through EasyPermissions. It
     * creates the client that `onDestroy` stops later.
     */
    @AfterPermissionGranted(ACCESS_FINE_LOCATION)
    public void updateLocation() {
        locationClient = new LocationClient(this);
        new LocationUtil().initLocation(this.getApplication(), locationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                // Copies the province, city and region codes and names into the shared header
                // info. The address and coordinates passed to the callback are not stored.
                HeadInfoManager.getHeadInfo()
                        .setProvinceNo(provinceNo)
                        .setProvinceName(provinceName)
                        .setCityNo(cityNo)
                        .setCityName(cityName)
                        .setRegionNo(regionNo)
                        .setRegionName(regionName);
                TLog.e(TAG, "location success!");

            }

            @Override
            public void failCallBack() {
                TLog.e(TAG, "location fail!");
            }
        });
    }

    /**
     * Requests storage permission when it is missing. The annotation runs this method again after
     * a grant, and by then the check finds the permission and does nothing.
     */
    @AfterPermissionGranted(WRITE_EXTERNAL_STORAGE)
    public void writeTask() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), WRITE_EXTERNAL_STORAGE,
                    perms);
        }
    }


    //注册Registration
    private void register(String account, String verification, String password, String publicKey) {
        String securityPassWord = "";
        try {
            // An encryption failure here is only logged, and the password parameter keeps its
            // empty default.
            securityPassWord = EncryptUtil.encrypt(password, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ParameterMap param = ParameterMap.get()
                .put("phone", account)
                .put("password", securityPassWord)
                .put("verifyCode", verification)
                .put("placeCode", "Android")
                .put("registrationSource", REGIST_SOURCE_APP);
        loginPresent.register(bindToLifecycle(), param.build(), new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String result, String traceId, String data) {
                ToastUtils.successToast(LoginNewActivity.this, "注册成功");

                // Creates a profile from the `data` string returned by the server and marks it as
                // new. That mark comes before any identity type has been set.
                UserProfile userProfile = new UserProfile(data);
                userProfile.setNewUser(true);
                IdentityManager.insertUserProfile(userProfile);
                //注册成功后返回登录选项卡
                cutLoginRegister(TYPE_LOGIN);
                // Posts the account and raw password with auto-login on. The `onEventComming`
                // method of this screen receives the event, fills the login form and logs in at
                // once.
                EventBus.getDefault().post(new EventCenter<LoginPresent.LoginEntity>(Constants.EVENT_REGISTER_SUCCESS, new LoginPresent.LoginEntity(account, password, true)));
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(LoginNewActivity.this, message);
            }
        });
    }

    @Override
    public void onSuccess(LoginResult result) {
        hideLoading();
    }

    @Override
    public void onFail(ExceptionHandle.ResponeThrowable throwable) {
        hideLoading();
    }

    /**
     * 切换登录，注册状态
     */
    private void cutLoginRegister(int type) {
        switch (type) {
            case 1:
                SharePreferencesUtil.putPreferences("reques_login", "1", mContext);
                llLogin.setVisibility(View.VISIBLE);
                llRegister.setVisibility(View.GONE);

                etPhoneRegister.setText("");
                etPasswordRegister.setText("");
                etVerfication.setText("");
                break;
            case 2:
                SharePreferencesUtil.putPreferences("reques_login", "2", mContext);
                llLogin.setVisibility(View.GONE);
                llRegister.setVisibility(View.VISIBLE);

                etPhoneLogin.setText("");
                etPassword.setText("");
                break;
        }

    }

    /**
     * Login verification
     */
    private void loginRegex() {
        hideInputMethod();
        // Without storage permission the login stops here. The permission request reuses the
        // startup request code, but by this point the chain guard makes its callback do nothing.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "我们需要获取存储权限来APP保证功能的正常使用", WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        String account = etPhoneLogin.getText().toString();

        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.errorToast(this, "请输入账号");
            return;
        }
        // The password is required only when the password field is shown, and the code only when
        // the code row is shown.
        if (etPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password)) {
            ToastUtils.errorToast(this, "请输入密码");
            return;
        }
        if (llCodeLogin.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCodeLogin.getText().toString())) {
            ToastUtils.errorToast(this, "请输入验证码");
            return;
        }
        if (!cbAgreeLogin.isChecked()) {
            ToastUtils.errorToast(this, "用户须阅读并同意《Me校园用户协议》");
            return;
        }

        // The loading view shown here is hidden on each failure path of the key request and of
        // `login`.
        showLoading("", false);

        APIManager.getPublicKey(bindToLifecycle(), account, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String result, String traceId, String data) {
                // The public key comes back in the `data` argument and is passed to `login` along
                // with the raw password.
                login(account, password, data);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });

    }

    /**
     * 注册验证
     */
    private void registRegex() {
        hideInputMethod();
        //第一步对手机账号判空判合位
        String account = etPhoneRegister.getText().toString();

        //第二步对验证码判空
        String verification = etVerfication.getText().toString();

        //第三步对密码合位判空
        String password = etPasswordRegister.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.errorToast(this, "请输入账号");
            return;
        }

        if (!RegexUtils.isMobileSimple(account)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(verification)) {
            ToastUtils.errorToast(this, "请输入验证码");
            return;
        }

        // The password must be 6 to 20 characters long. It must not be only digits, only letters
        // or only other characters. For example, "abc123" passes while "123456" and "abcdef" fail.
        if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", password)) {
            ToastUtils.errorToast(this, "密码格式不正确");
            return;
        }

        if (!cbAgree.isChecked()) {
            ToastUtils.errorToast(this, "注册用户须阅读并同意《Me校园用户协议》");
            return;
        }

        showLoading("", false);
        // As with login, the key comes back in `data` and `register` does the encryption. A
        // failure hides the loading view and shows the server message.
        APIManager.getPublicKey(bindToLifecycle(), account, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String result, String traceId, String data) {
                register(account, verification, password, data);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }
}
