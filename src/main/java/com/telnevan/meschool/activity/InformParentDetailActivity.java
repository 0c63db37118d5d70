/*
 * Shows one notice to its recipient and lets them act on it, using the extras "type", "informId"
 * and "isRead". At start it loads the detail for informId and the current user, and if isRead is
 * "0" it also marks the notice read, posting EVENT_ISREAD once the server accepts. The response's
 * own type picks the controls: "2" offers a sign-up button, "3" offers a reply box sent by the
 * keyboard's send action, and any other type shows only text. Sign-up and reply send flags through
 * FindService.postInformRead and update the buttons on success. finish hands back a result if
 * MainActivity is already in the stack and otherwise launches it first.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.InformDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/inform/parentDetail")
public class InformParentDetailActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.bt_apply)
    Button btApply;
    @BindView(R.id.rl_editText)
    RelativeLayout rlEditText;
    @BindView(R.id.bt_result)
    Button btResult;
    @BindView(R.id.bg_relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * isRead must be exactly "0" to trigger read marking; the layout is chosen from the type in
     * the detail response, not from this type field.
     */
    private String type, informId, isRead;
    /**
     * Result code that finish hands back when MainActivity is already in the stack.
     */
    private int resultCode = 0;

    @OnClick(R.id.bt_apply)
    void btApply() {
        showLoading("", false);
        postInformDeal();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras all three stay null, so informId goes out as null and read marking is
        // skipped.
        if (extras != null) {
            type = extras.getString("type");
            informId = extras.getString("informId");
            isRead = extras.getString("isRead");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return relativeLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("通知详情");
        editText.setOnEditorActionListener(this);
        // Offline, the detail waits for a tap that finds a connection.
        if (!NetUtils.isNetworkConnected(mContext)) {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getInformDetail();
                    }
                }
            });
        } else {
            if (relativeLayout != null) {
                relativeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getInformDetail();
                    }
                }, 0);
            }
        }

        // Runs at once, whether or not the network check passed and in parallel with the detail
        // load; a null, empty or other value skips it.
        if (!TextUtils.isEmpty(isRead) && isRead.equals("0")) {
            postInformRead();
        }
    }

    private void getInformDetail() {
        ParameterMap params = ParameterMap.get()
                .put("userId", APIManager.getUserId())
                .put("informId", informId);

        FindService.getInformDetail(bindToLife(), params.build(), new NewAPIObserver<InformDetailEntity>() {
            @Override
            public void onSuccess(String returnCode, String msg, InformDetailEntity bean) {
                // The loading view is hidden before the data is checked, so a null detail leaves a
                // blank screen with the layout's default controls.
                hideLoading();
                InformDetailEntity.InformDetailsInfoBean informDetailsInfo = bean.getInformDetailsInfo();
                if (null != informDetailsInfo) {
                    String type = informDetailsInfo.getType();
                    tvContent.setText(informDetailsInfo.getContent());
                    // With no type the content still shows, but every control keeps its layout
                    // default.
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    // Type "2" is sign-up: the reply box is hidden, and isDeal "1" turns the
                    // button into a "signed up" label; any other isDeal value shows the "sign up"
                    // button.
                    if ("2".equals(type)) {
                        rlEditText.setVisibility(View.GONE);
                        if ("1".equals(informDetailsInfo.getIsDeal())) {
                            btApply.setVisibility(View.GONE);
                            btResult.setVisibility(View.VISIBLE);
                            btResult.setText("已报名");
                        } else {
                            btApply.setVisibility(View.VISIBLE);
                            btApply.setText("报名");
                            btResult.setVisibility(View.GONE);
                        }
                    } else if ("3".equals(type)) {
                        btApply.setVisibility(View.GONE);
                        if ("1".equals(informDetailsInfo.getIsReply())) {
                            btResult.setVisibility(View.VISIBLE);
                            btResult.setText("已回复");
                            rlEditText.setVisibility(View.GONE);
                        } else {
                            btResult.setVisibility(View.GONE);
                            rlEditText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btApply.setVisibility(View.GONE);
                        rlEditText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String returnCode, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform_parent_detail;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action triggers a reply; other actions are still consumed because the
        // method returns true.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = editText.getText().toString();
            // An empty field shows a toast and sends nothing; whitespace alone is not empty, so it
            // is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                showLoading("", false);
                postInformReply(content);
            }
        }
        return true;
    }

    /**
     * 是否已读
     */
    private void postInformRead() {
        ParameterMap params = ParameterMap.get()
                .put("informId", informId)
                .put("userId", APIManager.getUserId())
                .put("isRead", "1");

        // A failure is ignored, so no event is posted and nothing is shown.
        FindService.postInformRead(bindToLife(), params.build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String returnCode, String msg, BaseResult result) {
                // Posted on the default EventBus under code EVENT_ISREAD, and only after the server
                // accepts the read flag. A failure posts nothing.
                EventBus.getDefault().post(new EventCenter<Boolean>(Constants.EVENT_ISREAD, true));
            }

            @Override
            public void onError(String returnCode, String msg) {

            }
        });
    }

    /**
     * 是否已报名
     */
    private void postInformDeal() {
        ParameterMap params = ParameterMap.get()
                .put("informId", informId)
                .put("userId", APIManager.getUserId())
                .put("isDeal", "1");

        // Sends isDeal "1" through the same call as the read flag; on success the apply button
        // turns into the "signed up" label without reloading the detail.
        FindService.postInformRead(bindToLife(), params.build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String returnCode, String msg, BaseResult result) {
                hideLoading();
                btApply.setVisibility(View.GONE);
                btResult.setVisibility(View.VISIBLE);
                btResult.setText("已报名");
            }

            @Override
            public void onError(String returnCode, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * 是否已回复
     */
    private void postInformReply(String content) {
        ParameterMap params = ParameterMap.get()
                .put("informId", informId)
                .put("userId", APIManager.getUserId())
                .put("isReply", "1")
                .put("replyContent", content);

        // Sends isReply "1" with the reply text; on success the keyboard is hidden, the field is
        // cleared and the box is replaced by the "replied" label.
        FindService.postInformRead(bindToLife(), params.build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String returnCode, String msg, BaseResult result) {
                hideLoading();
                hideInputMethod();
                editText.setText("");
                btResult.setVisibility(View.VISIBLE);
                btResult.setText("已回复");
                rlEditText.setVisibility(View.GONE);
            }

            @Override
            public void onError(String returnCode, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    @Override
    public void finish() {
        // If no MainActivity is in the stack, it is started before this screen closes, so leaving
        // still lands on the main screen.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            setResult(resultCode);
        } else {
            readyGo(MainActivity.class);
        }
        super.finish();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry reloads only the detail; read marking is not sent again.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getInformDetail();
            }
        });
    }
}
