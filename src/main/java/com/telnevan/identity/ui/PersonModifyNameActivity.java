/*
 * Lets the user edit a single text value and returns it to the calling activity as the "name"
 * result extra with RESULT_OK. The caller customises the screen through the intent extras
 * "initname", "title", "tips" and "regex", which initViewsAndEvents() reads. The commit button
 * then checks the input and finishes. The base-class hooks for network changes, events and
 * transitions do nothing here.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * <p>
 * 描述：修改姓名
 */
@Route(path = "/identity/edit_username")
public class PersonModifyNameActivity extends BaseActivity {
    @BindView(R2.id.et_username)
    EditText etUsername;

    /**
     * Word used in the title, the hint and the empty-input message; it keeps this default when no
     * "title" extra is given.
     */
    private String customTitle = "名称";
    @BindView(R2.id.tv_regex)
    TextView tvRegex;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    /**
     * Only its emptiness decides whether the format check on commit applies; otherwise its text is
     * only displayed in tvRegex.
     */
    private String regex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_edit_username;
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();

        String initname = intent.getStringExtra("initname");
        String title = intent.getStringExtra("title");
        String tip = intent.getStringExtra("tips");
        regex = intent.getStringExtra("regex");
        // Without a title extra, the screen title and hint are left as the layout and base class
        // set them.
        if (title != null) {
            customTitle = title;
            setTitle("修改" + customTitle);
            etUsername.setHint("请输入" + customTitle);
        }
        if (initname != null) {
            etUsername.setText(initname);
        }

        // tvTips and tvRegex stay as the layout left them unless the matching extra is non-empty;
        // the "%s" format only turns the value into its string.
        if (!TextUtils.isEmpty(tip)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(String.format("%s", tip));
        }
        if (!TextUtils.isEmpty(regex)) {
            tvRegex.setVisibility(View.VISIBLE);
            tvRegex.setText(String.format("%s",regex));
        }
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

    @OnClick(R2.id.bt_commit)
    void onCommitBtnClick() {
        String username = etUsername.getText().toString();
        // Empty input is rejected with a message built from customTitle, and the activity stays
        // open.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.errorToast(this, "新的" + customTitle + "不能为空");
            return;
        }
        if (!TextUtils.isEmpty(regex)) {
            // When any regex extra was supplied, the input must be 6 to 20 ASCII letters or
            // digits. For example, "abc123" passes, while "abc12" (5 characters) and "abc_123"
            // fail.
            boolean match = RegexUtils.isMatch("^[a-zA-Z0-9]{6,20}$", username);
            if (!match) {
                ToastUtils.errorToast(this, "格式不正确");
                return;
            }
        }
        // The caller gets the entered text unchanged under "name"; nothing is trimmed.
        Intent intent = new Intent();
        intent.putExtra("name", username);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

}
