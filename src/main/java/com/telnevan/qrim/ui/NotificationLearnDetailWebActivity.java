/*
 * Shows a report page in an AgentWeb view and links it to native features. The URL comes from the
 * intent extras. monthReportUrl is used first, and compareReportUrl when the month URL is empty.
 * The page is given a JavaScript object named "android". EventCenter events handled in
 * onEventComming load a second web view for long screenshots, show a toolbar button that reports
 * its click back to the page, or start a WeChat or Alipay payment. Payment results reach the page
 * through MeJsBridge.emit. On start it also marks the notification read on the server and sets
 * RESULT_OK when that succeeds.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.pelrolio.library.base.WXPayType;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.EventDataEntity;
import com.telnevan.qrapi.been.PayResult;
import com.telnevan.qrapi.been.WebDDEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.listeners.AndroidNotifiInterface;
import com.telnevan.qrim.present.IMPresent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/im/learn/detail")
public class NotificationLearnDetailWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Despite its name, this is a LinearLayout container; initGoneView attaches the second
     * AgentWeb inside it.
     */
    @BindView(R.id.linearLayout_view)
    LinearLayout webView;
    private String reportId;
    private String subjectId;
    private String examId; //考试id
    /**
     * Only one of the two report URLs is loaded. For example, an empty monthReportUrl and a
     * non-empty compareReportUrl load the compare report.
     */
    private String monthReportUrl;
    private String compareReportUrl;
    /**
     * Read from the "id" extra; when it is null or empty, postNotifiRead makes no request.
     */
    private String notifyId;//消息id

    /**
     * setRightClick compares the event title with this value; any other title gets the order label
     * and the "orderClick" action.
     */
    private String showReportButton = "showReportButton";
    private String showOrderButton = "showOrderButton";


    /**
     * The snapshot web view, set only by initGoneView; checkRead reads it, so a download event
     * depends on a copy-url event having built it first.
     */
    protected AgentWeb mAgentWebView;

    private IWXAPI api;
    /**
     * Message code that the Alipay worker thread uses to post its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Request code for the storage permission request; EasyPermissions reruns the method annotated
     * with it once the permissions are granted.
     */
    private static final int RC_CAMERA_PERM = 123;


    /**
     * The visible web view in linearLayout; back navigation, key handling and every JavaScript
     * callback go through it.
     */
    protected AgentWeb mAgentWeb;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The view field is cleared when the bindings are released, so a late title callback
            // must not write to it.
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    };

    @OnClick(R.id.ib_left)
    void backUp() {
        // The right button belongs to the current page, so it is hidden before navigating away.
        // mAgentWeb.back() steps back in web history, and the activity closes only when there is
        // no history left.
        tvRight.setVisibility(View.GONE);
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @OnClick(R.id.ib_close)
    void toFinish() {
        tvRight.setVisibility(View.GONE);
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            reportId = extras.getString("reportId");
            subjectId = extras.getString("subjectId");
            examId = extras.getString("examId");
            monthReportUrl = extras.getString("monthReportUrl");
            compareReportUrl = extras.getString("compareReportUrl");
            notifyId = extras.getString("id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_notification_learn_detail_web;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The nested URL is loaded into the hidden snapshot view rather than the visible one.
        if (eventCenter.getEventCode() == Constants.EVENT_LEARN_COPYURL) {
            initGoneView(((WebDDEntity)eventCenter.getData()).getData().getUrl());
            return;
        }
        // The snapshot runs only after the storage permission check in checkRead.
        if (eventCenter.getEventCode() == Constants.EVENT_LEARN_DOWNLOAD) {
            //保存图片
            checkRead();
            return;
        }
        if (eventCenter.getEventCode() == Constants.EVENT_LEARN_RIGHT_BUTTON) {
            EventDataEntity data = (EventDataEntity) eventCenter.getData();
            setRightClick(data);
            return;
        }
        if (eventCenter.getEventCode() == Constants.EVENT_LEARN_PAY) {
            EventDataEntity data = (EventDataEntity) eventCenter.getData();
            // Method "1" chooses WeChat Pay; any other value goes to Alipay.
            if (data.getMethod().equals("1")) {
                payWX(data);
            } else {
                payALI(data);
            }
            return;
        }
        if (eventCenter.getEventCode() == Constants.EVENT_LEARN_PAY_SUCCESS) {
            // Tells the page that the payment flow has returned to the app.
            eventJsPayResult();
            return;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(com.telnevan.qrim.R.id.relativeLayout);
    }

    @Override
    protected void initViewsAndEvents() {
        // On Lollipop and later this lets WebView draw the whole document, not just the visible
        // part, which the full-page snapshot needs; it must run before any WebView is created, so
        // it comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        IMManager.updateNotificationStatus(Conversation.ConversationType.SYSTEM, "");
        mToolbar.setVisibility(View.GONE);
        // If both URLs are empty, the empty value is loaded as is.
        String url = TextUtils.isEmpty(monthReportUrl) ? compareReportUrl : monthReportUrl;
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A new navigation makes the current page's right button stale, so it is
                        // hidden. Returning false lets the WebView load the URL itself.
                        tvRight.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        tvRight.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        //证书不受信任时取消加载
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        // Registers the bridge object under the JavaScript name "android" after the page has been
        // set up.
        if (mAgentWeb != null) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidNotifiInterface(mAgentWeb, this));
        }

        // The WeChat API must be registered before payWX can call sendReq.
        initWXPay();

        postNotifiRead();
    }

    private void initWXPay() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Each call builds a new AgentWeb in the hidden container and replaces the previous reference.
     * The software layer type is set before getFullWebViewSnapshot draws the page into a bitmap.
     */
    public void initGoneView(String url) {
        mAgentWebView = AgentWeb.with(this)
                .setAgentWebParent(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        WebView mWebView = mAgentWebView.getWebCreator().getWebView();
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * 标记消息已读
     */
    private void postNotifiRead() {

        if (TextUtils.isEmpty(notifyId)) {
            return;
        }

        // The request is tied to the activity lifecycle. Only on success is RESULT_OK set for the
        // caller; errors are ignored and the result is left unchanged.
        IMPresent.postLearnNotiRead(bindToLife(), notifyId, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult object) {
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Sends appState "1" to the page. The payload is the same on every call, whichever path
     * triggers it.
     */
    private void eventJsPayResult() {
        EventDataEntity entity = new EventDataEntity();
        entity.setAppState("1");
        String json = GsonUtils.toJson(entity);
        mAgentWeb.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", "appState", json);
    }

    /**
     * The label and the click action both depend on the title. For example, title
     * "showReportButton" emits "reportClick", and any other title emits "orderClick". The entity's
     * active value is passed on, and the button hides itself after one click.
     */
    private void setRightClick(EventDataEntity data) {
        tvRight.setVisibility(View.VISIBLE);
        String textRight = data.getTitle().equals(showReportButton) ? "可阅报告" : "套餐详情";
        tvRight.setText(textRight);
        tvRight.setOnClickListener(v -> {
            String dataName = data.getTitle().equals(showReportButton) ? "reportClick" : "orderClick";
            EventDataEntity entity = new EventDataEntity();
            entity.setActive(data.getActive());
            String json = GsonUtils.toJson(entity);
            mAgentWeb.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", dataName, json);
            tvRight.setVisibility(View.GONE);
        });
    }

    /**
     * webView全屏长图生成
     */
    public void getFullWebViewSnapshot(WebView mWebView, String fileName) {
        // Measuring with UNSPECIFIED makes the WebView report its full content size, not the
        // screen size; the layout and the bitmap then use that size.
        mWebView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        mWebView.layout(0, 0, mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight());
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 20000 page needs about 86 MB.
        Bitmap bitmap = Bitmap.createBitmap(mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, mWebView.getMeasuredHeight(), paint);
        mWebView.draw(canvas);

        //保存图片至文件中
        File screen_file = saveBitmap(bitmap, mContext, fileName);
        // Closes the loading indicator that checkRead opened before the snapshot. The toast then
        // reports the result based on whether a file came back.
        hideLoading();
        if (screen_file != null) {
            ToastUtils.showToast(mContext, "下载成功,请到相册查看");
        } else {
            ToastUtils.showToast(mContext, "下载失败，重新下载");
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog is offered only when a permission is denied with "don't ask again";
        // after a plain denial nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        // Confirm opens this app's system settings page so the permission can be granted there;
        // cancel does nothing.
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                //这将打开您的应用程序设置屏幕让用户修改
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which then calls the callbacks above and reruns
        // checkRead if everything was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void checkRead() {
        // Both read and write storage are required before saving the image.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            showLoading("", false);
            // The millisecond timestamp gives each download its own name, in the form
            // me_school<millis>.jpg.
            String fileName = "me_school" + System.currentTimeMillis() + ".jpg";
            getFullWebViewSnapshot(mAgentWebView.getWebCreator().getWebView(), fileName);
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_CAMERA_PERM, perms);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press hides the right button. AgentWeb handles the key first, such as back
        // inside web history, and unhandled keys go to the default behaviour.
        tvRight.setVisibility(View.GONE);
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    private void payWX(EventDataEntity data) {
        EventDataEntity.ValueData valueData = data.getData();
        // Writes the payFlag marker to the disk cache before the request is sent.
        CacheDiskUtils.getInstance().put("payFlag", WXPayType.LEARN_TYPE);
        // The order fields come from the page data and are copied one to one into the WeChat
        // PayReq.
        PayReq request = new PayReq();
        request.appId = valueData.getAppid();
        request.partnerId = valueData.getPartnerid();
        request.prepayId = valueData.getPrepay_id();
        request.packageValue = valueData.getPackageValue();
        request.nonceStr = valueData.getNoncestr();
        request.timeStamp = valueData.getTimestamp();
        request.sign = valueData.getSign();
        api.sendReq(request);
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }


    private void payALI(EventDataEntity data) {
        // payV2 blocks until payment ends, so it runs off the main thread. The outer thread only
        // starts an inner thread that does the work, and the result is posted to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Runnable testRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // PayTask needs an Activity, so the context is cast to one.
                        PayTask alipay = new PayTask((Activity) mContext);
                        Map<String, String> result = alipay.payV2(data.getData().getOrderString(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(testRunnable);
                payThread.start();
            }
        };

        Thread thread1 = new Thread(payRunnable);
        thread1.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        eventJsPayResult();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        // A failure also notifies the page, with the same payload as a success.
                        eventJsPayResult();
                    }
                    break;
                }
            }
        }
    };

}
