/*
 * Screen with an email field, a code field and a send-code row that a 60-second countdown
 * controls. Tapping the send-code row starts the timer and disables the row. Each tick shows the
 * seconds left, and onFinish enables the row again with its label. startBind checks the email
 * format, then checks that the code is not empty, and shows a toast for the first check that
 * fails. finish and onDestroy both cancel the timer so its callbacks stop updating the views.
 */
package com.telnevan.errortopic.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.R2;

public class ErrorEmailActivity extends BaseActivity {

    @BindView(R2.id.et_email)
    EditText etEmail;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R2.id.tv_code)
    TextView tvCode;

    @OnClick(R2.id.rl_code)
    void startCode() {
        // Disabling the row keeps the countdown from being started again while it runs.
        timer.start();
        rlCode.setEnabled(false);
    }

    @OnClick(R2.id.bt_bind)
    void startBind() {
        String email = etEmail.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The format check comes first, so an empty code is reported only after the email is
        // valid.
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showToast(mContext, "邮箱格式不正确");
        } else {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(mContext, "验证码不能为空");
            } else {
                ToastUtils.showToast(mContext, "啊啊");
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_email;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("邮箱绑定");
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * A field initializer creates the timer with the activity: 60000 ms in total, a tick every
     * 1000 ms.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division shows whole seconds; for example, 59400 ms left shows "59秒".
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // At the end the row can be tapped again and the label returns to the send-code text.
            rlCode.setEnabled(true);
            tvCode.setText("发送验证码");
        }
    };

    @Override
    public void finish() {
        super.finish();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
