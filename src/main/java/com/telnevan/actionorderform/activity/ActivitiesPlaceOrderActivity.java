/*
 * Order-entry screen for one activity item. getBundleExtras copies the item's names, titles,
 * price, time and purchase limit from the launching Bundle, and initViewsAndEvents shows them. The
 * minus and plus buttons keep the quantity between 1 and limit and recompute the total in mul.
 * Submitting sends all of this through ActivityPresenter.createOrder. On success the price decides
 * whether the user goes to ActivitiesPayOrderActivity to pay or straight to
 * ActivitiesPaySuccessActivity, and on error the screen closes.
 */
package com.telnevan.actionorderform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.TLog;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ActivitiesPlaceOrderActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView title;
    @BindView(R2.id.tv_sub_title)
    TextView subTitle;
    @BindView(R2.id.tv_remark)
    TextView remarks;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    private int subActivityId;
    private String activityName;
    private String titlee;
    private String remarkss;
    private int goodsId;
    private float price;
    private String time;
    /**
     * Quantity ordered; it starts at 1 and deleteOnClick never lowers it below 1.
     */
    private int num = 1;
    /**
     * Upper bound for num, checked in addOnClick; a missing "limit" extra leaves 0, so every add
     * is refused with the reason toast.
     */
    private int limit;
    private int remainingStock;
    private int singletonLimit;
    private String reason;
    /**
     * Running total, price times num; it is passed to the payment screen as totalPrice.
     */
    private BigDecimal mul;
    private int limitFlag = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_place_order;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("提交订单");
        tvTime.setText(time);
        // Both labels start at the single-unit price because num starts at 1.
        tvPrice.setText("¥" + doubleTrans(price));
        tvTotalPrice.setText("¥" + doubleTrans(price));
        title.setText(activityName);
        subTitle.setText(titlee);
        remarks.setText(remarkss);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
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
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            subActivityId = extras.getInt("subActivityId");
            activityName = extras.getString("activityName");
            titlee = extras.getString("title");
            remarkss = extras.getString("remarks");
            goodsId = extras.getInt("goodsId");
            price = extras.getFloat("price");
            // Built from the float's decimal string, so 9.9f becomes exactly 9.9 rather than the
            // long binary expansion that new BigDecimal on the float's value would give.
            mul = new BigDecimal(price + "");
            time = extras.getString("time");
            singletonLimit = extras.getInt("limit");
            remainingStock = extras.getInt("remainingStock");
            limit = extras.getInt("limit");
            reason = extras.getString("reason");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @OnClick(R2.id.btn_submit)
    void submitOnClick() {
        createOrder();
    }

    @OnClick(R2.id.iv_delete)
    void deleteOnClick() {
        // At quantity 1 only a toast is shown and nothing changes.
        if (num == 1) {
            ToastUtils.showShort("至少需要一笔订单");
        } else {
            num--;
            tvNum.setText(String.valueOf(num));
            // Multiplies the string forms, e.g. price 12.5 and num 2 pass "12.5" and "2", giving
            // 25.0.
            mul = BigDecimalUtil.mul(price + "", num + "");
            tvTotalPrice.setText("¥" + mul);
        }
    }


    @OnClick(R2.id.iv_add)
    void addOnClick() {
        // Example: with limit 3, tapping at num 3 shows the reason toast and keeps 3, while
        // tapping at num 2 moves to 3.
        if (num >= limit) {
            com.pelrolio.library.utils.ToastUtils.showToast(mContext, reason);
        } else {
            num++;
            tvNum.setText(String.valueOf(num));
            mul = BigDecimalUtil.mul(price + "", num + "");
            TLog.i("addOnClick", mul + "");
            tvTotalPrice.setText("¥" + mul);
        }
    }

    private void createOrder() {
        // Loading stays on until one of the observer callbacks hides it.
        showLoading("", false);
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("userId", APIManager.getUserId());
        mapData.put("subActivityId", subActivityId);
        mapData.put("uuid", APIManager.getUUID());
        // userType is 1 for a parent client and 2 for a teacher client; for any other identity the
        // key is left out of the request.
        if (IdentityManager.isParentClient()) {
            mapData.put("userType", 1);
        } else if (IdentityManager.isTeacherClient()) {
            mapData.put("userType", 2);
        }
        mapData.put("activityName", activityName);
        mapData.put("title", titlee);
        mapData.put("remarks", remarkss);
        mapData.put("num", num);
        mapData.put("price", price);
        // subGoodsId reuses subActivityId and goodsName reuses activityName.
        mapData.put("subGoodsId", subActivityId);
        mapData.put("goodsName", activityName);
        mapData.put("goodsId", goodsId);
        ActivityPresenter.createOrder(bindToLifecycle(), mapData, new NewAPIObserver<OrderCreated>() {
            @Override
            public void onSuccess(String code, String message, OrderCreated response) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", response.getOrderNum());
                bundle.putInt("orderId", response.getOrderId());
                // A positive price opens the payment screen with the running total, and a price of
                // exactly 0 goes straight to the success screen. A negative price opens neither,
                // so the user stays here once loading hides.
                if (price > 0) {
                    bundle.putString("activityName", activityName);
                    bundle.putString("title", titlee);
                    bundle.putFloat("price", price);
                    bundle.putString("totalPrice", mul + "");
                    readyGo(ActivitiesPayOrderActivity.class, bundle);
                } else if (price == 0) {
                    bundle.putString("title", "下单成功");
                    readyGo(ActivitiesPaySuccessActivity.class, bundle);
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // After the message is shown the screen is finished, so the chosen quantity is
                // lost.
                com.pelrolio.library.utils.ToastUtils.errorToast(mContext, message);
                finish();
            }
        });
    }
}
