/*
 * Asks for a phone number and returns it to the starting screen. When the invite button is
 * clicked, the trimmed input, if not empty, is set as the "phone" extra with RESULT_OK and the
 * screen closes. Emptiness is the only check made, so any non-blank text is returned.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrim.R;

/**
 * Takes the phone number to invite and hands it back to the caller as the "phone" extra.
 */
@Route(path = "/im/invite/byphone")
public class InviteByPhoneActivity extends BaseActivity {

    private EditText etPhone;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_invite_by_phone;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("手机号邀请");
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.bt_invite).setOnClickListener(v -> {
            // Trimmed so that input made only of spaces counts as empty and keeps the screen open
            // with an error toast.
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.errorToast(mContext, "请输入手机号");
                return;
            }
            // Leaving by the back key instead leaves the default cancelled result, so callers must
            // check for RESULT_OK before reading "phone".
            setResult(RESULT_OK, new Intent().putExtra("phone", phone));
            finish();
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
