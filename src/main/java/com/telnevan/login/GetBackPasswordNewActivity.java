/*
 * Drives a password-reset screen where the user enters a phone number, an SMS code and a new
 * password twice. Pressing the send-code button validates the number and asks the server for a
 * code. On success it starts a 60-step countdown on that button. Submitting, either with the reset
 * button or with an editor action in any of the four fields, runs forgetRegex. forgetRegex
 * validates all input, fetches a public key for the account and passes it to resetPassword, which
 * encrypts the password, posts it and returns to the login route. initViewsAndEvents expects title
 * and buttonText to be read from the extras already and creates the presenter that both requests
 * use.
 */
package com.telnevan.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.EncryptUtil;
import com.pelrolio.library.utils.SharePreferencesUtil;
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

/**
 * Other screens open this activity through this router path; the optional extras "title" and
 * "buttonText" change the heading and the submit button, and buttonText also triggers phone
 * prefill.
 */
@Route(path = "/login/get_back_password")
public class GetBackPasswordNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view field is assigned by the binding class and set back to null when that binding is
     * unbound.
     */
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_verfication)
    EditText etVerfication;
    @BindView(R2.id.et_password)
    EditText etPassword;

    @BindView(R2.id.et_re_password)
    EditText etRePassword;
    @BindView(R2.id.bt_send_verification)
    Button btnSendVerification;
    @BindView(R2.id.tv_getback_password_title)
    TextView tvGetbackPasswordTitle;
    @BindView(R2.id.bt_reLogin)
    Button btReLogin;
    /**
     * Created in initViewsAndEvents; both the send-code request and the reset request go through
     * it.
     */
    LoginPresent loginPresent;

    /**
     * The running countdown, kept so a second successful send can stop the first and onDestroy can
     * stop it with the screen.
     */
    Disposable sendVerificationDisposable;
    /**
     * Both stay null when the extra is absent, and initViewsAndEvents then leaves the layout's own
     * text in place.
     */
    private String title;
    private String buttonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        buttonText = extras.getString("buttonText");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_get_back_password_new;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        loginPresent = new LoginPresent();
        // Passes the title view to setTextPaint, which this activity inherits.
        setTextPaint(tvGetbackPasswordTitle);
        setEdittextListener();
        if (title != null) {
            tvGetbackPasswordTitle.setText(title);
        }

        // Only when a button label was supplied is the phone field filled from the "PHONE"
        // preference; with nothing stored the default "" leaves it empty.
        if (buttonText != null) {
            btReLogin.setText(buttonText);
            etPhone.setText(SharePreferencesUtil.getPreferences("PHONE", "", mContext));
        }
    }

    /**
     * Gives each of the four fields the same rules through a different entry order. Each listener
     * first checks its own field and only shows a toast, since the cursor is already there. It
     * then checks the other fields in a fixed order, moving focus to the first empty one.
     * Returning false leaves the editor action to default handling, and true consumes it after
     * forgetRegex runs. actionId is not inspected, so any editor action on the field triggers
     * these checks.
     */
    private void setEdittextListener() {
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Values are trimmed here, so input that is only spaces counts as empty, while
                // forgetRegex reads the raw text.
                String name = etPhone.getText().toString().trim();
                String pass = etVerfication.getText().toString().trim();
                String passws = etPassword.getText().toString().trim();
                String pasdfs = etRePassword.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    return false;
                }
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    // Setting both focusable flags lets requestFocus succeed while the device is
                    // in touch mode.
                    etVerfication.setFocusable(true);
                    etVerfication.setFocusableInTouchMode(true);
                    etVerfication.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(passws)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etPassword.setFocusable(true);
                    etPassword.setFocusableInTouchMode(true);
                    etPassword.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(pasdfs)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etRePassword.setFocusable(true);
                    etRePassword.setFocusableInTouchMode(true);
                    etRePassword.requestFocus();
                    return false;
                }
                // All four fields are non-empty at this point; forgetRegex repeats the checks and
                // adds the phone-format, match and password-format rules.
                forgetRegex();
                return true;
            }
        });
        etVerfication.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = etPhone.getText().toString().trim();
                String pass = etVerfication.getText().toString().trim();
                String passws = etPassword.getText().toString().trim();
                String pasdfs = etRePassword.getText().toString().trim();
                // Own field first, with no focus change, because the cursor is already in it.
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    return false;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    return false;
                }

                if (TextUtils.isEmpty(passws)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etPassword.setFocusable(true);
                    etPassword.setFocusableInTouchMode(true);
                    etPassword.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(pasdfs)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etRePassword.setFocusable(true);
                    etRePassword.setFocusableInTouchMode(true);
                    etRePassword.requestFocus();
                    return false;
                }
                forgetRegex();
                return true;
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = etPhone.getText().toString().trim();
                String pass = etVerfication.getText().toString().trim();
                String passws = etPassword.getText().toString().trim();
                String pasdfs = etRePassword.getText().toString().trim();

                // Same pattern as the other listeners, starting with the password field.
                if (TextUtils.isEmpty(passws)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    return false;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    etVerfication.setFocusable(true);
                    etVerfication.setFocusableInTouchMode(true);
                    etVerfication.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(pasdfs)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etRePassword.setFocusable(true);
                    etRePassword.setFocusableInTouchMode(true);
                    etRePassword.requestFocus();
                    return false;
                }
                forgetRegex();
                return true;
            }
        });
        etRePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = etPhone.getText().toString().trim();
                String pass = etVerfication.getText().toString().trim();
                String passws = etPassword.getText().toString().trim();
                String pasdfs = etRePassword.getText().toString().trim();

                // Same pattern, starting with the repeat-password field, which is checked before
                // the other three.
                if (TextUtils.isEmpty(pasdfs)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    return false;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.errorToast(mContext, "请输入账号");
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.errorToast(mContext, "请输入验证码");
                    etVerfication.setFocusable(true);
                    etVerfication.setFocusableInTouchMode(true);
                    etVerfication.requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(passws)) {
                    ToastUtils.errorToast(mContext, "请输入密码");
                    etPassword.setFocusable(true);
                    etPassword.setFocusableInTouchMode(true);
                    etPassword.requestFocus();
                    return false;
                }
                forgetRegex();
                return true;
            }
        });
    }

    @OnClick({R2.id.iv_back})
    void onBackBtnClick() {
        finish();
    }

    @OnClick({R2.id.bt_send_verification})
    void onSendVerificationBtnClick() {
        // Checked before any input so no request is attempted offline.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.errorToast(mContext, "请检查网络");
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(this, "请输入账号");
            return;
        }
        // The number must pass RegexUtils.isMobileSimple before a code is requested; an empty
        // field was rejected just above.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }
        ParameterMap parameterMap = ParameterMap.get()
                .put("phone", phone);

        // The result of bindToLifecycle() is passed with the request; the observer runs the
        // countdown only after the server reports success.
        loginPresent.sendVerifyCode(bindToLifecycle(), parameterMap.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // The button stays disabled until doOnComplete re-enables it, which blocks another
                // request during the countdown.
                btnSendVerification.setEnabled(false);
                int count = 60;
                // Stops an earlier countdown so two timers never write to the button at once.
                if (sendVerificationDisposable != null) {
                    sendVerificationDisposable.dispose();
                }
                // intervalRange(1, 60, 0, 1, SECONDS) emits 1 immediately and then 2 through 60
                // once a second, and count - aLong maps them to 59 down to 0. The button therefore
                // reads 59 first and 0 about 59 seconds later, after which it is re-enabled with
                // its original label. observeOn(mainThread) lets doOnNext and doOnComplete touch
                // the button.
                sendVerificationDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .map(aLong -> (int) (count - aLong))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((integer) -> btnSendVerification.setText(String.format(getResources().getString(R.string.text_have_send_verification), integer)))
                        .doOnComplete(() -> {
                            btnSendVerification.setEnabled(true);
                            btnSendVerification.setText(getResources().getString(R.string.text_send_verification));
                        }).subscribe();
                ToastUtils.successToast(GetBackPasswordNewActivity.this, "验证码发送成功");

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // The server or network error text is shown as is, and the button stays enabled so
                // the user can retry.
                ToastUtils.errorToast(GetBackPasswordNewActivity.this, responeThrowable.message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the button after the activity is
        // destroyed.
        if (sendVerificationDisposable != null) {
            sendVerificationDisposable.dispose();
        }
    }

    /**
     * 重置密码：用公钥加密新密码后提交
     *
     * @param newPassword
     * @param account
     * @param verifyCode
     * @param publicKey
     */
    private void resetPassword(String newPassword, String account, String verifyCode, String publicKey) {
        // Reached only from forgetRegex after the public key arrives, with the loading view
        // already shown, so each exit path here hides it.
        try {
            // If encryption throws, no request is sent: the loading view is hidden, an error toast
            // is shown and the method returns.
            newPassword = EncryptUtil.encrypt(newPassword, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.errorToast(GetBackPasswordNewActivity.this, "修改失败");
            return;
        }
        // The server receives the phone, the encrypted password and the verify code as entered.
        ParameterMap parameterMap = ParameterMap.get()
                .put("phone", account)
                .put("password", newPassword)
                .put("verifyCode", verifyCode);
        loginPresent.getBackPassword(bindToLifecycle(), parameterMap.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                ToastUtils.successToast(GetBackPasswordNewActivity.this, "修改成功");
                // Opens the login route with the account passed as "account", then closes this
                // screen.
                ARouter.getInstance().build("/login/index")
                        .withString("account", account)
                        .navigation();
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Hiding the loading view lets the user correct input and submit again.
                hideLoading();
                ToastUtils.errorToast(GetBackPasswordNewActivity.this, responeThrowable.message);
            }
        });
    }

    @OnClick({R2.id.bt_reLogin})
    void onReLoginBtnClick() {
        // The reset button and editor actions share this single validation and submit path.
        forgetRegex();
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // A null mode together with toggleOverridePendingTransition returning false means no
        // custom transition is set.
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not register for EventBus, so onEventComming has nothing to handle.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Routes a click on the reset button to the same handler that the binding attaches.
        if (v.getId() == R.id.bt_reLogin) {

            onReLoginBtnClick();
        }
    }


    /**
     * 规则判断
     */
    private void forgetRegex() {
        // Closes the keyboard before any toast or the loading view appears.
        hideInputMethod();
        String password = etPassword.getText().toString();
        String rePassword = etRePassword.getText().toString();
        String account = etPhone.getText().toString();
        String verifyCode = etVerfication.getText().toString();
        // Either password field could be sent, because the equality check below requires them to
        // match before the format check runs.
        String newPassword = rePassword;
        // 6-20 characters, not made of only digits, only letters or only symbols
        String regex = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$";
        // Reads the raw, untrimmed text, so an account with surrounding spaces fails the
        // mobile-format check.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.errorToast(this, "请输入账号");
            return;
        } else {
            if (!RegexUtils.isMobileSimple(account)) {
                ToastUtils.errorToast(this, "手机号格式不正确");
                return;
            }
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.errorToast(this, "请输入验证码");
            return;
        }
        // Mismatch is reported before format. Examples: "abc123" twice passes, "123456" fails as
        // digits only, "abcdef" fails as letters only, and "ab12" fails as shorter than 6
        // characters.
        if (!password.equals(rePassword)) {
            ToastUtils.errorToast(this, "两次密码不一致");
            return;

        } else {
            if (!RegexUtils.isMatch(regex, newPassword)) {
                ToastUtils.errorToast(this, "密码格式不正确");
                return;
            }
        }
        // From here, every success or failure path (getPublicKey error, encryption failure, reset
        // result) calls hideLoading.
        showLoading("", false);
        // A fresh public key is requested for the account on every submit, and the reset request
        // waits for it.
        APIManager.getPublicKey(bindToLifecycle(), account, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String t) {
                // The key t goes straight to resetPassword together with the already validated
                // values.
                resetPassword(rePassword, account, verifyCode, t);
            }

            @Override
            public void onError(String s, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }
}
