/*
 * Runs the password-reset screen, where the user enters a phone number, requests a verification
 * code and types the new password twice. Requesting a code validates the phone, starts a 60-second
 * countdown on the button and sends the code request through LoginPresent. Submitting validates
 * every field, fetches a public key for the account, encrypts the new password with it and sends
 * the reset. On success it opens the login route with the account and closes this screen. Optional
 * title and button texts arrive as extras and are applied when the views are set up.
 */
package com.telnevan.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.EncryptUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.login.present.LoginPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GetBackPasswordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.bt_send_verification)
    Button btnSendVerification;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verfication)
    EditText etVerfication;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.bt_reLogin)
    Button btReLogin;
    @BindView(R.id.tv_getback_password_title)
    TextView tvGetbackPasswordTitle;
    /**
     * Created in initViewsAndEvents and shared by the code request and the reset request.
     */
    LoginPresent loginPresent;

    /**
     * Kept so that onDestroy can stop a running countdown.
     */
    private Disposable sendVerificationDisposable;
    private String title;
    private String buttonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key yields null, and initViewsAndEvents then keeps the layout's own text.
        title = extras.getString("title");
        buttonText = extras.getString("buttonText");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_activity_get_back_password;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.cl_container);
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        loginPresent = new LoginPresent();
        if (title != null) {
            tvGetbackPasswordTitle.setText(title);
        }
        if (buttonText != null) {
            btReLogin.setText(buttonText);
        }
    }

    @OnClick(R.id.bt_send_verification)
    void onSendVerificationBtnClick() {
        String phone = etPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(this, "手机号不能为空");
            return;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }

        // The button stays disabled until the countdown completes, whether the code request below
        // succeeds or fails.
        btnSendVerification.setEnabled(false);

        // intervalRange(1, 60, 0, 1 s) emits 1 at once and then one value per second up to 60, so
        // the button shows 59 down to 0 and is re-enabled right after showing 0, 59 seconds after
        // the tap.
        sendVerificationDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .map(aLong -> (int) ((60) - aLong))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> btnSendVerification.setText(String.format(getResources().getString(R.string.text_have_send_verification), integer)))
                .doOnComplete(() -> {
                    btnSendVerification.setEnabled(true);
                    btnSendVerification.setText(getResources().getString(R.string.text_send_verification));
                })
                .subscribe();

        ParameterMap parameterMap = ParameterMap.get()
                .put("phone", phone);

        loginPresent.sendVerifyCode(bindToLifecycle()
                , parameterMap.build()
                , new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult parsedBean) {
                        ToastUtils.successToast(GetBackPasswordActivity.this, "验证码发送成功");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        ToastUtils.errorToast(GetBackPasswordActivity.this, throwable.message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown, so its callbacks no longer touch the button once the
        // screen is gone.
        if (sendVerificationDisposable != null) {
            sendVerificationDisposable.dispose();
        }
    }

    @OnClick(R.id.iv_back)
    void onBackBtnClick() {
        finish();
    }


    @OnClick(R.id.bt_reLogin)
    void onReLoginBtnClick() {
        // password is the first field and newPassword the repeat field; once the equality check
        // passes they match, and the repeat value is the one validated and sent.
        String password = etPassword.getText().toString();
        String newPassword = etRePassword.getText().toString();
        final String account = etPhone.getText().toString();
        final String verifyCode = etVerfication.getText().toString();

        // The checks run in this order and stop at the first failure, showing its message.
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

        if (!password.equals(newPassword)) {
            ToastUtils.errorToast(this, "两次密码不一致");
            return;
        }

        // The pattern requires 6 to 20 characters that are not all digits, not all letters and not
        // all other symbols; for example, "abc123" passes while "123456" and "abcdef" fail, and an
        // empty password fails on length.
        if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", newPassword)) {
            ToastUtils.errorToast(this, "密码格式不正确");
            return;
        } else {
            // The loading indicator stays up through both the key request and the reset request;
            // each failure path and the final success hide it.
            showLoading("", false);
            APIManager.getPublicKey(bindToLifecycle(), account, new NewAPIObserver<String>() {
                @Override
                public void onSuccess(String code, String message, String publicKey) {
                    resetPassword(newPassword, account, verifyCode, publicKey);
                }

                @Override
                public void onError(String error, String message) {
                    hideLoading();
                    ToastUtils.errorToast(mContext, message);
                }
            });
        }
    }

    /**
     * Encrypts the password with the key fetched for this account, then sends the phone, encrypted
     * password and code; if encryption throws, the indicator is hidden and nothing is sent.
     */
    private void resetPassword(String password, String account, String verifyCode, String secretKey) {

        try {
            password = EncryptUtil.encrypt(password, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.errorToast(GetBackPasswordActivity.this, "密码加密失败");
            return;
        }

        ParameterMap parameterMap = ParameterMap.get()
                .put("phone", account)
                .put("password", password)
                .put("verifyCode", verifyCode);

        loginPresent.getBackPassword(bindToLifecycle()
                , parameterMap.build()
                , new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult parsedBean) {
                        hideLoading();
                        ToastUtils.successToast(GetBackPasswordActivity.this, "修改成功");
                        // The login route receives the phone number as "account" before this
                        // screen finishes.
                        ARouter.getInstance().build("/login/index")
                                .withString("account", account)
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        hideLoading();
                        ToastUtils.errorToast(GetBackPasswordActivity.this, throwable.message);
                    }
                });
    }

    /**
     * Sends clicks on the bt_reLogin view to the same reset flow as the bound handler; other ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reLogin:
                onReLoginBtnClick();
                break;
            default:
                break;

        }
    }
}
