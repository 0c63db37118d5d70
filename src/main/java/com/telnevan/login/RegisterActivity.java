/*
 * Runs phone registration in two user steps. Requesting a code disables the send button and runs a
 * countdown on it alongside the code request. Submitting checks the form and then chains two
 * requests: first the public key, then register. The LoginPresent instance made in
 * initViewsAndEvents issues the code and register calls, while the static listener added in
 * onCreate closes the screen when LoginPresent reports success or failure. The loading overlay
 * opens before the key request and stays up until an error callback or onSuccess hides it.
 */
package com.telnevan.login;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.EncryptUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.login.present.LoginPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration screen on the "/login/register" route. It checks phone, code, password and consent,
 * then fetches a public key for the phone number. It sends the encrypted password, and on success
 * stores a new-user profile and posts event EVENT_REGISTER_SUCCESS.
 */
@Route(path = "/login/register")
public class RegisterActivity  extends BaseActivity implements LoginPresent.LoginResultListener{

    @BindView(R.id.bt_send_verification)
    Button btnSendVerification;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verfication)
    EditText etVerfication;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_agree)
    AppCompatCheckBox cbAgree;
    /**
     * Created in initViewsAndEvents; both click handlers rely on it being set before any click.
     */
    private LoginPresent loginPresent;
    /**
     * Holds the running countdown so onDestroy can stop it. Each send click replaces it, but the
     * button stays disabled while a countdown runs.
     */
    private Disposable sendVerificationDisposable;
    /**
     * Sent unchanged as the registrationSource parameter of the register request.
     */
    private final static int REGIST_SOURCE_APP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // Added through a static LoginPresent method and removed in onDestroy through
        // removeDoOnLoginSuccessListener, so the two calls must stay paired.
        LoginPresent.addLoginResultListener(this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_activity_register;
    }

    @Override
    protected View getLoadingTargetView() {
        // The container given to the base class as the target for its loading views.
        return findViewById(R.id.rl_container);
    }

    @Override
    protected void initViewsAndEvents() {
        loginPresent = new LoginPresent();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not subscribe to EventBus, so onEventComming stays empty; it only posts
        // the register event.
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
    protected void onDestroy() {
        // Stopping the countdown keeps doOnNext from setting text on the button of a destroyed
        // activity.
        if (sendVerificationDisposable != null) {
            sendVerificationDisposable.dispose();
        }
        LoginPresent.removeDoOnLoginSuccessListener(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        hideLoading();
        finish();
    }

    @Override
    public void onFail(ExceptionHandle.ResponeThrowable throwable) {
        // A reported failure also closes the screen.
        finish();
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @OnClick(R.id.iv_back)
    void onBackBtnClick() {
        finish();
    }

    @OnClick(R.id.bt_send_verification)
    void onSendVerificationBtnClick() {
        // Runs the same phone checks as onVerifyBtnClick: empty first, then
        // RegexUtils.isMobileSimple.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(this, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }
        // Disabling the button first blocks a second code request while the countdown runs.
        btnSendVerification.setEnabled(false);
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 at once and then one value per second up to
        // 60. Mapped through 60 - n, the button shows 59, 58 … 0 over about 59 seconds, then
        // completes and restores the button. observeOn puts each text change on the main thread.
        sendVerificationDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .map(aLong -> (int) (60 - aLong))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(time -> btnSendVerification.setText(String.format(getResources().getString(R.string.text_have_send_verification), time)))
                .doOnComplete(() -> {
                    btnSendVerification.setEnabled(true);
                    btnSendVerification.setText(getResources().getString(R.string.text_send_verification));
                }).subscribe();
        // The code request runs alongside the countdown; its callbacks only show a toast.
        ParameterMap params = ParameterMap.get().put("phone",phone);
        loginPresent.sendVerifyCode(
                this.bindToLifecycle(),
                params.build(),
                new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        ToastUtils.successToast(RegisterActivity.this, "验证码发送成功");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        ToastUtils.errorToast(RegisterActivity.this, responeThrowable.message);
                    }
                });
    }

    @OnClick(R.id.bt_register)
    void onVerifyBtnClick() {
        // The checks run in order, and the first one that fails shows a toast and returns, so at
        // most one message appears.
        final String account = etPhone.getText().toString();
        final String verifyCode = etVerfication.getText().toString();
        final String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.errorToast(this, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(account)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.errorToast(this, "验证码不能为空");
            return;
        }
        // 6-20 characters, not only digits, not only letters, not only other symbols
        if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", password)) {
            ToastUtils.errorToast(this, "密码格式不正确");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.errorToast(this, "请先同意用户协议");
            return;
        }
        // Loading is not hidden when the key arrives. It stays up through register and is hidden
        // only by an error callback or onSuccess.
        showLoading("", false);
        // The public key is requested for this phone number and passed to register, which encrypts
        // the password with it.
        APIManager.getPublicKey(
                this.bindToLifecycle(),
                account,
                new NewAPIObserver<String>() {
                    @Override
                    public void onSuccess(String code, String message, String publicKey) {
                        register(account, verifyCode, password, publicKey);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, message);
                    }
                });
    }

    /**
     * Second step of the chain, run only after a key arrives. It encrypts the password with
     * EncryptUtil and sends the phone, the encrypted password, the code and the source.
     */
    private void register(final String account, final String verifyCode, final String password, String publicKey) {
        String encryptPassword = "";
        try {
            encryptPassword = EncryptUtil.encrypt(password, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册
        ParameterMap params = ParameterMap.get().put("phone",account).put("password",encryptPassword).put("verifyCode",verifyCode).put("registrationSource",REGIST_SOURCE_APP);
        loginPresent.register(this.bindToLifecycle(), params.build(), new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String userId) {
                ToastUtils.successToast(RegisterActivity.this, "注册成功");
                // Marks the returned user id as a new user through IdentityManager before the
                // event is posted.
                UserProfile profile = new UserProfile(userId);
                profile.setNewUser(true);
                IdentityManager.insertUserProfile(profile);
                // The event carries the account, the password as typed (not the encrypted one) and
                // true. This method neither hides the loading nor finishes the screen.
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REGISTER_SUCCESS,
                        new LoginPresent.LoginEntity(account, password, true)));
            }

            @Override
            public void onError(String code, String message) {
                // A register error hides the loading and keeps the form filled, so the user can
                // submit again.
                hideLoading();
                ToastUtils.errorToast(RegisterActivity.this, message);
            }
        });
    }

}
