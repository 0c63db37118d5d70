/*
 * initViewsAndEvents fills the summary from the extras (orderNum, activityName, title, totalPrice)
 * and wires three clicks. Two of them choose the method by setting payFlag and swapping the check
 * icons, and the third starts pay or payWX. Both send orderNum and totalPrice to the server, which
 * returns the signed data for the chosen SDK. Whatever the SDK reports, the outcome reaches
 * getOrderStatus by one of three routes: the Alipay handler message, an EVENT_PAY_RECALL event, or
 * onNewIntent. getOrderStatus broadcasts a list refresh and then leaves or stays according to the
 * status.
 */
package com.telnevan.teachercourse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.entity.PayResult;
import com.telnevan.teachercourse.presenter.CourseService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an unpaid order from the order list with Alipay or WeChat. Afterwards the server's order
 * status decides: still unpaid (1) stays here, else the success screen opens.
 */
public class TeacherCourseGoPayActivity extends BaseActivity {
    /**
     * Tags the Message that carries the Alipay result, so mHandler can tell it apart from any
     * other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String orderNum;
    private String activityName;
    private String title;
    /**
     * Shown twice through doubleTrans and sent as the amount. It stays 0.0 when no extras were
     * given.
     */
    private double totalPrice;

    /**
     * 支付标识 1 表示支付宝 2 表示微信
     */
    private int payFlag = 1;
    private ImageView ivAlipay;
    private ImageView ivWeipay;
    private IWXAPI api;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With null extras every field keeps its default: the strings stay null and totalPrice
        // stays 0.0.
        if (extras != null) {
            orderNum = extras.getString("orderNum");
            activityName = extras.getString("activityName");
            title = extras.getString("title");
            totalPrice = extras.getDouble("totalPrice");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_pay_order;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // EVENT_PAY_RECALL: the WeChat payment came back.
        if (eventCenter.getEventCode() == Constants.EVENT_PAY_RECALL) {
            getOrderStatus();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("支付订单");
        ((TextView) findViewById(R.id.tv_from_type)).setText("活动类型:");
        ((TextView) findViewById(R.id.tv_title)).setText(activityName);
        ((TextView) findViewById(R.id.tv_sub_title)).setText(title);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + doubleTrans(totalPrice));
        ((TextView) findViewById(R.id.tv_total_price)).setText("¥" + doubleTrans(totalPrice));
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        ivWeipay = (ImageView) findViewById(R.id.iv_weipay);
        // The two method rows only flip payFlag and the icons. Nothing is sent until layout_pay is
        // tapped.
        findViewById(R.id.layout_alipay).setOnClickListener(v -> {
            payFlag = 1;
            ivAlipay.setImageResource(R.mipmap.ic_pay_selected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_unselected);
        });
        findViewById(R.id.layout_weipay).setOnClickListener(v -> {
            payFlag = 2;
            ivAlipay.setImageResource(R.mipmap.ic_pay_unselected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_selected);
        });
        findViewById(R.id.layout_pay).setOnClickListener(v -> {
            // Any payFlag other than 1 goes to WeChat.
            if (payFlag == 1) {
                pay();
            } else {
                payWX();
            }
        });
        // Created here, before any pay click can reach payWX, which sends its request through api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Alipay: the server signs the order string (payMethod 2), the Alipay SDK pays it off the main
     * thread and its result comes back through mHandler.
     */
    private void pay() {
        showLoading("", false);
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        // String.valueOf of the double: 12.5 becomes "12.5", and 12.0 becomes "12.0" rather than
        // "12".
        map.put("amount", String.valueOf(totalPrice));
        map.put("payMethod", "2");
        CourseService.getPreOrderPayApp(bindToLifecycle(), map, new NewAPIObserver<AliPayInfo>() {
            @Override
            public void onSuccess(String code, String message, AliPayInfo payInfo) {
                hideLoading();
                // payV2 blocks until the Alipay flow ends, so it runs on a fresh thread. The
                // result map travels back inside a Message, so it is handled on the thread that
                // owns mHandler.
                new Thread(() -> {
                    Map<String, String> result = new PayTask((Activity) mContext).payV2(payInfo.getOrderString(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }).start();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is bound
     * to the Looper of the thread that constructs the activity. That is how the worker thread's
     * result gets back onto that thread for the toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
                // The toast reflects only the SDK's answer. getOrderStatus still runs in both
                // cases, and the server's status alone decides whether the screen moves on.
                getOrderStatus();
            }
        }
    };

    /**
     * WeChat: the server makes the prepay order (payMethod 1) and the WeChat app is asked to pay
     * it; the result comes back as event EVENT_PAY_RECALL or a new intent.
     */
    private void payWX() {
        showLoading("", false);
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("amount", String.valueOf(totalPrice));
        map.put("payMethod", "1");
        CourseService.getWXPreOrderPayApp(bindToLifecycle(), map, new NewAPIObserver<WxPayInfo>() {
            @Override
            public void onSuccess(String code, String message, WxPayInfo payInfo) {
                hideLoading();
                CacheDiskUtils.getInstance().put("payFlag", "1");
                // Every PayReq field is copied unchanged from the server's reply, including sign,
                // so nothing is computed on the device.
                PayReq req = new PayReq();
                req.appId = payInfo.getAppid();
                req.partnerId = payInfo.getPartnerid();
                req.prepayId = payInfo.getPrepay_id();
                req.packageValue = payInfo.getPackageValue();
                req.nonceStr = payInfo.getNoncestr();
                req.timeStamp = payInfo.getTimestamp();
                req.sign = payInfo.getSign();
                api.sendReq(req);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * 获取订单状态
     */
    private void getOrderStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        // Three routes lead here, so this may run more than once for a single payment. Each run
        // posts another refresh.
        CourseService.getOrderStatus(bindToLifecycle(), map, new NewAPIObserver<OrderStatus>() {
            @Override
            public void onSuccess(String code, String message, OrderStatus orderStatus) {
                // The order lists reload on EVENT_ORDER_LIST_REFRESH.
                EventBus.getDefault().post(new EventCenter<String>(Constants.EVENT_ORDER_LIST_REFRESH));
                // Only status 1 keeps the user here. Any other value, for example 2, opens the
                // success screen titled as paid.
                if (orderStatus.getStatus() == 1) {
                    ToastUtils.showToast(mContext, "订单尚未支付");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", orderStatus.getOrderNum());
                    bundle.putInt("orderId", orderStatus.getOrderId());
                    bundle.putString("title", "支付成功");
                    readyGo(TeacherCourseOfflinePaySuccessActivity.class, bundle);
                    // finish after readyGo removes this pay screen, so going back from the success
                    // screen skips it.
                    finish();
                }
            }

            @Override
            public void onError(String code, String message) {
                // On failure the status stays unknown and the screen remains, so the user can pay
                // again.
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read. The order is checked with the orderNum kept from
        // the first launch.
        getOrderStatus();
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
