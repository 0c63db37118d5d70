/*
 * Changes the account's phone number in two steps. The send button checks the number, disables
 * itself while a 60-step countdown runs on its label, and asks the server through IdentityPresent
 * to send a verification code. The submit button checks the number and code again and sends them
 * with the stored account and token. On success the new number goes back to the caller as the
 * "phone" extra with RESULT_OK. onDestroy() disposes the countdown so it stops touching the button
 * once the screen is gone.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 描述：个人信息-手机号修改
 */
@Route(path = "/identity/edit_phone")
public class PersonModifyPhoneActivity extends BaseActivity {
    @BindView(R2.id.bt_send_verification)
    Button btnSendVerification;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_verfication)
    EditText etVerfication;
    /**
     * Created in onCreate(); both click handlers send their network requests through it.
     */
    IdentityPresent identityPresent;
    /**
     * Null until the first accepted send click; it holds the running countdown so onDestroy() can
     * stop it.
     */
    private Disposable sendVerificationDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identityPresent = new IdentityPresent();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_edit_phone;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("更换手机号");
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean needCommonToolbar() {
        return true;
    }

    @OnClick(R2.id.bt_send_verification)
    void onSendVerificationBtnClick() {
        String phone = etPhone.getText().toString();
        // Both checks return early with a toast and leave the button enabled, so no countdown or
        // request starts for an invalid number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(this, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }

        // Disabled during the countdown, re-enabled when it completes
        btnSendVerification.setEnabled(false);
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60, the first value at once and then one
        // per second. Mapping to 60 - n gives 59, 58 … 0, and each value is written into the label
        // through the string resource. Completion after the last value restores the label and
        // enables the button. observeOn(main thread) keeps these UI updates on the main thread.
        sendVerificationDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .map(aLong -> (int) (60 - aLong)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> btnSendVerification.setText(String.format(getResources().getString(R.string.text_have_send_verification_personinfo), integer)))
                .doOnComplete(() -> {
                    btnSendVerification.setEnabled(true);
                    btnSendVerification.setText("发送验证码");
                })
                .subscribe();


        // The code request is made right after the countdown starts and neither waits for it nor
        // affects it. A failed request shows its message, but the button stays locked until the
        // countdown ends.
        ParameterMap param = ParameterMap.get()
                .put("token", APIManager.getToken())
                .put("phone", phone);
        // The activity's bindToLifecycle() result is handed to the presenter with the parameters;
        // the observer reports success or the returned error message as a toast.
        identityPresent.sendVerifyCode(
                this.bindToLifecycle(), param.build(), new APIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        ToastUtils.successToast(mContext, "验证码发送成功");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.errorToast(mContext, e.message);
                    }
                });
    }

    @OnClick(R2.id.bt_submit)
    void onSubmitBtnClick() {
        String phone = etPhone.getText().toString();
        // The number is checked again here because the field stays editable after a code has been
        // sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(this, "手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.errorToast(this, "手机号格式不正确");
            return;
        }
        String verification = etVerfication.getText().toString();
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.errorToast(this, "验证码不能为空");
            return;
        }
        // The request carries the account and token from APIManager together with the entered code
        // and the new number.
        ParameterMap param = ParameterMap.get()
                .put("account", APIManager.getAccount())
                .put("verifyCode", verification)
                .put("token", APIManager.getToken())
                .put("phone", phone);
        identityPresent.modifyPhone(this.bindToLifecycle(), param.build(), new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                // Only on success does the screen finish, returning the phone local captured by
                // this inner class, so the caller gets exactly the submitted number. On error the
                // screen stays open for another try.
                ToastUtils.successToast(mContext, data.msg);
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                PersonModifyPhoneActivity.this.setResult(RESULT_OK, intent);
                PersonModifyPhoneActivity.this.finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.errorToast(mContext, e.message);
            }
        });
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
    protected void onDestroy() {
        // The null check covers a screen closed before any code was sent; disposing before
        // super.onDestroy() stops pending label updates.
        if (sendVerificationDisposable != null)
            sendVerificationDisposable.dispose();
        super.onDestroy();
    }
}
