/*
 * Confirms payment for one course passed in as a parcelable. It shows the course, immediately asks
 * the server to create an order, and stores the returned order number that every later request
 * sends. The user picks a method through payFlag, and the pay button takes one of two paths. The
 * Alipay path fetches an order string and runs the SDK on a worker thread, whose result comes back
 * through mHandler. The WeChat path fetches signed fields for a PayReq and relies on onNewIntent
 * to query the result. Both paths end in getOrderStatus, which opens the offline order list or the
 * course list on its second tab.
 */
package com.telnevan.teachercourse.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.WXPayType;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.entity.PayResult;
import com.telnevan.teachercourse.presenter.CourseService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面
 */

public class TeacherPayActivity extends BaseActivity {

    @BindView(R.id.iv_course)
    ImageView ivCourse;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_weipay)
    ImageView ivWeipay;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    /**
     * Only emptiness is tested. When non-empty, createOrder adds isDist "1"; otherwise the key is
     * left out.
     */
    private String sales;
    /**
     * When non-empty, it switches the order type from 2 to 5, the WeChat cache flag to JOB_TYPE,
     * and the post-payment route to the offline order list.
     */
    private String offlineJob;
    /**
     * 支付标识 1 表示支付宝 2 表示微信
     */
    private int payFlag = 1;
    /**
     * createOrder, pay and payWX read its title, price and id, so it must arrive in the extras.
     */
    private CourseDetailEntity currentCourseEntity;
    /**
     * Filled from the createOrder reply and sent by the payment and status requests that follow.
     */
    private String orderNum;
    /**
     * Registered in initViewsAndEvents and used by payWX to hand the signed request to the WeChat
     * app.
     */
    private IWXAPI api;
    /**
     * Message code that mHandler uses to recognise the Alipay result posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            currentCourseEntity = extras.getParcelable("currentCourseEntity");
            sales = extras.getString("sales_type");
            offlineJob = extras.getString("offlinejob_type");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_pay;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.layout);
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
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("确认支付");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        // Both price labels show the same amount because exactly one course is bought.
        if (null != currentCourseEntity) {
            Glide.with(mContext).load(currentCourseEntity.getImg()).into(ivCourse);
            tvTitle.setText(currentCourseEntity.getTitle());
            tvPrice.setText("¥" + doubleTrans(currentCourseEntity.getPrice()));
            tvPayPrice.setText("¥" + doubleTrans(currentCourseEntity.getPrice()));
            // A courseware count of 0 leaves tvSubject with its layout text instead of showing
            // "/0讲".
            if (currentCourseEntity.getCoursewareNum() != 0) {
                tvSubject.setText("/" + String.valueOf(currentCourseEntity.getCoursewareNum()) + "讲");
            }
        }
        // The order is created as soon as the page opens, before a method is chosen, because both
        // payment requests need its order number.
        createOrder();
    }

    /**
     * Each selector acts only when switching away from the other method, so tapping the row that
     * is already selected changes nothing.
     */
    @OnClick(R.id.layout_alipay)
    void aliPayOnClick() {
        if (payFlag == 2) {
            payFlag = 1;
            ivAlipay.setImageResource(R.mipmap.ic_pay_selected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_unselected);
        }
    }

    @OnClick(R.id.layout_weipay)
    void weiPayOnClick() {
        if (payFlag == 1) {
            payFlag = 2;
            ivAlipay.setImageResource(R.mipmap.ic_pay_unselected);
            ivWeipay.setImageResource(R.mipmap.ic_pay_selected);
        }
    }

    /**
     * payFlag 1 goes to Alipay; any other value goes to WeChat.
     */
    @OnClick(R.id.tv_pay)
    void payOnClick() {
        if (payFlag == 1) {
            pay();
        } else {
            payWX();
        }
    }

    /**
     * 调用接口 预生成订单
     */
    private void createOrder() {
        // The loading overlay stays up until one of the two callbacks hides it.
        showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", APIManager.getUserId());
        params.put("uuid", APIManager.getUUID());
        // userType is 1 for the parent client and 2 for the teacher client. If neither check
        // passes, the key is omitted.
        if (IdentityManager.isParentClient()) {
            params.put("userType", 1);
        } else if (IdentityManager.isTeacherClient()) {
            params.put("userType", 2);
        }
        params.put("title", currentCourseEntity.getTitle());
        // Quantity is fixed at 1, and the same course price is later sent as the payment amount.
        params.put("num", 1);
        params.put("price", currentCourseEntity.getPrice());
        params.put("goodsName", currentCourseEntity.getTitle());
        params.put("goodsId", currentCourseEntity.getId());
        // Example: offlineJob "x" gives orderType 5, while null or "" gives 2.
        if (!TextUtils.isEmpty(offlineJob)) {
            params.put("orderType", 5);
        } else {
            params.put("orderType", 2);
        }
        if (!TextUtils.isEmpty(sales)) {
            params.put("isDist", "1");
        }

        CourseService.createOrder(
                bindToLifecycle(),
                params, new NewAPIObserver<OrderCreated>() {

                    @Override
                    public void onSuccess(String apiVersion, String message, OrderCreated entity) {
                        hideLoading();
                        orderNum = entity.getOrderNum();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, message);
                        // Without an order number there is nothing to pay, so a failed creation
                        // shows the server message and closes the page.
                        finish();
                    }
                }
        );
    }

    private void pay() {
        showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("amount", currentCourseEntity.getPrice());
        // payMethod 2 is the Alipay code here and WeChat uses 1, which is the reverse of payFlag's
        // numbering.
        params.put("payMethod", 2);

        CourseService.getPreOrderPayApp(
                bindToLifecycle(), params, new NewAPIObserver<AliPayInfo>() {

                    @Override
                    public void onSuccess(String apiVersion, String message, final AliPayInfo entity) {
                        hideLoading();
                        // payV2 returns only when the cashier finishes, so it runs off the main
                        // thread and delivers its result map through mHandler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask((Activity) mContext);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(entity.getOrderString(), true);
                                // msg.obj carries the raw result map, which handleMessage casts
                                // back to Map<String, String>.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, message);
                    }
                }
        );
    }

    /**
     * 微信支付
     */
    private void payWX() {
        showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("amount", currentCourseEntity.getPrice());
        // WeChat is payMethod 1, while the same method is payFlag 2.
        params.put("payMethod", 1);

        CourseService.getWXPreOrderPayApp(
                bindToLifecycle(), params, new NewAPIObserver<WxPayInfo>() {

                    @Override
                    public void onSuccess(String apiVersion, String message, WxPayInfo entity) {
                        hideLoading();
                        // Written to the disk cache before the request is sent: JOB_TYPE for
                        // offline-job orders, otherwise COURSE_ONLINE_TYPE.
                        if (!TextUtils.isEmpty(offlineJob)) {
                            CacheDiskUtils.getInstance().put("payFlag", WXPayType.JOB_TYPE);
                        }else {
                            CacheDiskUtils.getInstance().put("payFlag", WXPayType.COURSE_ONLINE_TYPE);
                        }
                        // Every PayReq field, including the sign, is copied from the server reply,
                        // so the client computes nothing itself.
                        PayReq req = new PayReq();
                        req.appId = entity.getAppid();
                        req.partnerId = entity.getPartnerid();
                        req.prepayId = entity.getPrepay_id();
                        req.packageValue = entity.getPackageValue();
                        req.nonceStr = entity.getNoncestr();
                        req.timeStamp = entity.getTimestamp();
                        req.sign = entity.getSign();

                        // sendReq hands the request to the WeChat app. No payment result comes
                        // back in this callback; the status query happens later in onNewIntent.
                        api.sendReq(req);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        hideLoading();
                        ToastUtils.errorToast(mContext, message);
                    }
                }
        );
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

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * show toasts and start the status request.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success, the server's order status drives the next screen. On failure
                        // the page stays open, and the pay button reuses the same orderNum.
                        getOrderStatus();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Queries the order's status and leaves for the matching list. It is called after an Alipay
     * success and on every new intent.
     */
    private void getOrderStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);

        CourseService.getOrderStatus(
                bindToLifecycle(), params, new NewAPIObserver<OrderStatus>() {

                    @Override
                    public void onSuccess(String apiVersion, String message, OrderStatus entity) {
                        // A status other than 2 only adds a waiting toast; the navigation below
                        // happens in both cases.
                        if (entity.getStatus() != 2) {
                            ToastUtils.showToast(mContext, "正在支付中，请稍等。。。");
                        }
                        // The target depends only on offlineJob, matching the orderType chosen in
                        // createOrder.
                        if (!TextUtils.isEmpty(offlineJob)) {
                            ARouter.getInstance().build("/offline/orderList").navigation();
                        } else {
                            Bundle bundle = new Bundle();
                            // flag 1 makes TeacherMyCourseActivity open on its second tab.
                            bundle.putInt("flag", 1);
                            readyGo(TeacherMyCourseActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On failure only a toast is shown, and the page stays open.
                        ToastUtils.errorToast(mContext, message);
                    }
                }
        );
    }

    /**
     * Every new intent delivered to this running instance triggers a status query. This is the
     * only place the WeChat path reaches getOrderStatus.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getOrderStatus();
    }
}
