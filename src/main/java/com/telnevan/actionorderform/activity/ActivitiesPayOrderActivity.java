/*
 * Pays for one order through Alipay or WeChat, then asks the server for the order's status.
 * getBundleExtras stores the order number, names and total, and initViewsAndEvents displays them
 * and registers the WeChat API. The pay row reads payFlag, which the two method rows toggle, and
 * calls pay or payWX; each of these requests prepay data through ActivityPresenter. The Alipay
 * result comes back through mHandler, while for WeChat the check is started by onNewIntent or an
 * EVENT_PAY_RECALL event. Every one of these paths ends in getOrderStatus, which posts a list
 * refresh and then either returns to the order list or opens the success page.
 */
package com.telnevan.actionorderform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.pelrolio.library.base.WXPayType;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.PayResult;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesPayOrderActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView title;
    @BindView(R2.id.tv_sub_title)
    TextView subTitle;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R2.id.layout_alipay)
    RelativeLayout aliPay;

    @BindView(R2.id.layout_weipay)
    RelativeLayout weiPay;

    @BindView(R2.id.iv_alipay)
    ImageView ivAlipay;

    @BindView(R2.id.iv_weipay)
    ImageView ivWeipay;

    @BindView(R2.id.tv_from_type)
    TextView tvFromType;


    private String activityName;
    private String titlee;
    private Double price;
    /**
     * Kept as the string it was passed as. It is sent unchanged as "amount" in both prepay
     * requests and parsed with Double.parseDouble only for display, so a null or non-numeric value
     * throws in initViewsAndEvents.
     */
    private String totalPrice;
    private String orderNum;
    private String fromType;

    //支付方式
    private int payFlag = 1;
    private boolean isFirst = true;

    @Override
    protected void getBundleExtras(Bundle extras) {


        // With no extras every field stays null, and the later parse of totalPrice then fails.
        if (extras != null) {
            //活动名+活动题目
            activityName = extras.getString("activityName");
            titlee = extras.getString("title");
            // getDouble yields 0.0 when the key is absent; this value is not used for display,
            // since both price lines show totalPrice.
            price = extras.getDouble("price");
            totalPrice = extras.getString("totalPrice");
            orderNum = extras.getString("orderNum");

            //type
            fromType = extras.getString("fromType");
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

        // Event code EVENT_PAY_RECALL triggers the same status check as the Alipay result and
        // onNewIntent.
        if (eventCenter.getEventCode() == Constants.EVENT_PAY_RECALL) {

            getOrderStatus();

        }

    }

    @Override
    protected View getLoadingTargetView() {
        // Loading indicators from showLoading are drawn over the view with id root.
        return findViewById(R.id.root);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("支付订单");

        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Back from here always goes to the order list with type 1, not to whichever
                    // screen opened this one.
                    ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
                    hideInputMethod();
                    finish();
                }
            });
        }


        // A null or empty fromType picks the first label, and any non-empty value picks the
        // second.
        tvFromType.setText(TextUtils.isEmpty(fromType) ? "活动类型:" : "票档名称");
        title.setText(activityName);
        subTitle.setText(titlee);
        tvPrice.setText("¥" + doubleTrans(Double.parseDouble(totalPrice)));
        tvTotalPrice.setText("¥" + doubleTrans(Double.parseDouble(totalPrice)));


        // api stays null until this runs, and payWX relies on it being created and registered with
        // the same app id before sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * 微信支付相关
     */
    private IWXAPI api;


    //返回键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class's default back handling does not
        // run after finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
            hideInputMethod();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R2.id.layout_pay)
    void confirmOnclick() {
        if (1 == payFlag) {//1为支付宝支付 2为微信支付
            pay();
        } else {
            // Any payFlag other than 1 takes the WeChat path.
            payWX();
        }
    }


    @OnClick(R2.id.layout_alipay)
    void aliPayOnClick() {
        // This acts only when switching away from WeChat, so a repeated tap on the already
        // selected row changes nothing.
        if (2 == payFlag) {

            payFlag = 1;
            ivAlipay.setImageResource(R.mipmap.ic_pay_selected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_unselected);

        }
    }


    @OnClick(R2.id.layout_weipay)
    void weiPayOnClick() {
        if (1 == payFlag) {

            payFlag = 2;
            ivAlipay.setImageResource(R.mipmap.ic_pay_unselected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_selected);

        }
    }


    private void pay() {

        // The loading view is not cancelable; it is hidden in both onSuccess and onError.
        showLoading("", false);

        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("amount", totalPrice);
        // The server codes are the reverse of payFlag: payFlag 1 (Alipay) sends payMethod 2, and
        // payWX sends payMethod 1.
        map.put("payMethod", 2);


        // bindToLifecycle ties the request to this activity's lifecycle.
        ActivityPresenter.getPreOrderPayApp(bindToLifecycle(), map, new NewAPIObserver<AliPayInfo>() {
            @Override
            public void onSuccess(String code, String message, AliPayInfo payInfo) {
                hideLoading();
                // This runnable only starts a second thread running p, so payV2 ends up on that
                // inner thread. payV2 blocks until the payment screen returns, so it must stay off
                // the main thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {

                        Runnable p = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask needs an Activity, and mContext is cast to one here.
                                PayTask alipay = new PayTask((Activity) mContext);
                                Map<String, String> result = alipay.payV2(payInfo.getOrderString(), true);
                                Message msg1 = new Message();
                                msg1.what = SDK_PAY_FLAG;
                                msg1.obj = result;
                                // The result map goes through mHandler so the toasts and the
                                // status check run on the thread that created the handler.
                                mHandler.sendMessage(msg1);
                            }

                        };
                        new Thread(p).start();//调用此方法放入子线程中执行

                    }


                };

                new Thread(payRunnable).start();

            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);

            }
        });

    }


    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        //这个方法当中的message和上面的一样，只是作为消息来接收
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                /*
                  对于支付结果,请商户依赖服务端的异步通知结果。同步通知结果,仅作为支付完成页面的展示使用
				  需要重新获取支付的情况，非常可能存在以下几种情况，以下情况仅供参考：
				  ① 在支付前，商户根据当前登录用户获取过支付标识
				  ② 用户从商户APP通过支付宝支付处理某笔交易
				  ③ 在间隔一段时间（由商户确定间隔时间）后，用户再次从此笔交易进入支付
				 */

                    String resultInfo = payResult.getResult();  //同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();    //判断resultStatus 为"9000"则代表支付成功
                    // Any other status, including a user cancel, shows the failure toast, but the
                    // server check below runs either way.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        //比如用户点击了取消
                    }

                    // Navigation is decided by the server's status, not by which toast was shown.
                    getOrderStatus();


                    break;
                }

            }
        }


    };


    private void payWX() {

        showLoading("", false);

        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("amount", totalPrice);
        map.put("payMethod", 1);


        ActivityPresenter.getWXPreOrderPayApp(bindToLifecycle(), map, new NewAPIObserver<WxPayInfo>() {
            @Override
            public void onSuccess(String code, String message, WxPayInfo payInfo) {
                hideLoading();

                // No WeChat result arrives in this method. In this class the status check runs
                // from onNewIntent or event EVENT_PAY_RECALL.
                CacheDiskUtils.getInstance().put("payFlag", WXPayType.ACTIVITY_TYPE);


                //调起微信app
                PayReq req = new PayReq();
                req.appId = payInfo.getAppid();
                req.partnerId = payInfo.getPartnerid();
                req.prepayId = payInfo.getPrepay_id();
                req.packageValue = payInfo.getPackageValue();
                req.nonceStr = payInfo.getNoncestr();
                req.timeStamp = payInfo.getTimestamp();
                req.sign = payInfo.getSign();
                // This uses the api created in initViewsAndEvents; the payment outcome does not
                // come back through this callback.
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
        // Only the order number is sent, so a missing extra sends a null value.
        map.put("orderNum", orderNum);

        ActivityPresenter.getOrderStatus(bindToLifecycle(), map, new NewAPIObserver<OrderStatus>() {
            @Override
            public void onSuccess(String code, String message, OrderStatus ersult) {
                //需要发送一个更新通知
                EventBus.getDefault().post(new EventCenter<String>(Constants.EVENT_ORDER_LIST_REFRESH));

                // Status 1 shows a waiting toast, routes to the order list and finishes this page.
                // Every other status opens the success page titled "下单成功" without calling finish
                // here, so this activity stays beneath it.
                if (1 == ersult.getStatus()) {
                    ToastUtils.showToast(mContext, "正在支付中，请稍等。。。");

                    ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
                    hideInputMethod();
                    finish();


                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", ersult.getOrderNum());
                    bundle.putInt("orderId", ersult.getOrderId());
                    bundle.putString("title", "下单成功");
                    readyGo(ActivitiesPaySuccessActivity.class, bundle);
                }


            }

            @Override
            public void onError(String errorCode, String resultInfo) {
                ToastUtils.errorToast(mContext, resultInfo);
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This runs whenever an Intent is delivered to this existing instance, after super has
        // handled it.
        getOrderStatus();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


}
