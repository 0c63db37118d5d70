/*
 * Shows a confirm-order screen for one activity entry. getBundleExtras copies the launch extras
 * into fields, initViewsAndEvents prints them, and the plus and minus handlers keep num and the
 * running total mul in step. Submitting sends all of these fields as one order map through
 * CourseService.createOrder. The reply picks the next screen: a payment page when the unit price
 * is positive, a success page when it is zero, or a toast and close on error. The handlers share
 * num, price and mul, so the total shown and the totalPrice passed on come from the last click.
 */
package com.telnevan.teachercourse.activity;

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
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 教师培训确认订单页面
 */

public class TeacherCoursePlaceOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;//大标题

    @BindView(R.id.tv_sub_title)
    TextView subTitle;//副标题

    @BindView(R.id.tv_remark)
    TextView remarks;//备注

    @BindView(R.id.tv_time)
    TextView tvTime;//时间

    @BindView(R.id.tv_price)
    TextView tvPrice;//价格

    @BindView(R.id.iv_delete)
    ImageView ivDelete;//减

    @BindView(R.id.tv_num)
    TextView tvNum;//参与人数

    @BindView(R.id.iv_add)
    ImageView ivAdd;//加

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;//共计

    @BindView(R.id.btn_submit)
    Button btnSubmit;//提交订单

    private int subActivityId;
    private String activityName;
    private String titlee;
    private String remarkss;
    private String time;
    private int goodsId;
    /**
     * Unit price from the launch extras. It is 0 when the extra is absent, which sends a
     * successful order to the success page instead of payment.
     */
    private float price;
    /**
     * Running total for num units, shown in tvTotalPrice and forwarded as totalPrice. It starts as
     * the unit price because num starts at 1.
     */
    private BigDecimal mul;
    /**
     * Units ordered. deleteOnClick keeps it at least 1 and addOnClick stops it at limit.
     */
    private int num = 1;
    private int singletonLimit;
    private int remainingStock;
    /**
     * Upper bound for num, read from the same "limit" extra as singletonLimit. An absent extra
     * gives 0, so the plus button then only shows reason.
     */
    private int limit;
    /**
     * Message shown when the plus button is pressed at the limit.
     */
    private String reason;
    private int limitFlag = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras every field keeps its default, e.g. price 0 and limit 0.
        if (extras == null) {
            return;
        }
        subActivityId = extras.getInt("subActivityId");
        activityName = extras.getString("activityName");
        titlee = extras.getString("title");
        remarkss = extras.getString("remarks");
        goodsId = extras.getInt("goodsId");
        price = extras.getFloat("price");
        // The float goes through its string form, so a price of 9.9 becomes BigDecimal "9.9"
        // rather than the exact binary value of the float.
        mul = new BigDecimal("" + price);
        time = extras.getString("time");
        singletonLimit = extras.getInt("limit");
        remainingStock = extras.getInt("remainingStock");
        limit = extras.getInt("limit");
        reason = extras.getString("reason");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_place_order;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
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
    protected void initViewsAndEvents() {
        setTitle("提交订单");
        tvTime.setText(time);
        tvPrice.setText("¥" + price);
        tvTotalPrice.setText("¥" + price);
        title.setText(activityName);
        subTitle.setText(titlee);
        remarks.setText(remarkss);
    }

    @OnClick(R.id.btn_submit)
    void submitOnClick() {
        createOrder();
    }

    @OnClick(R.id.iv_delete)
    void deleteOnClick() {
        // One is the floor: at 1 a toast refuses the decrement, otherwise num drops and the total
        // is recomputed.
        if (num == 1) {
            ToastUtils.showShort("至少需要一笔订单");
        } else {
            num--;
            tvNum.setText(String.valueOf(num));
            // The total is rebuilt from price and num passed as strings, e.g. price 9.9 and num 2
            // are handed over as "9.9" and "2".
            mul = BigDecimalUtil.mul("" + price, "" + num);
            tvTotalPrice.setText("¥" + mul);
        }
    }

    @OnClick(R.id.iv_add)
    void addOnClick() {
        // At or above limit the count stays and reason is shown. For example, limit 3 lets num
        // reach 3, and after that each further tap only shows the toast.
        if (num >= limit) {
            com.pelrolio.library.utils.ToastUtils.showToast(mContext, reason);
        } else {
            num++;
            tvNum.setText(String.valueOf(num));
            mul = BigDecimalUtil.mul("" + price, "" + num);
            TLog.i("addOnClick", "" + mul);
            tvTotalPrice.setText("¥" + mul);
        }
    }


    private void createOrder() {
        // The loading overlay stays until one of the two callbacks hides it.
        showLoading("", false);
        Map map = new HashMap();
        map.put("userId", APIManager.getUserId());
        map.put("subActivityId", subActivityId);
        map.put("uuid", APIManager.getUUID());
        // Parent clients send userType 1 and teacher clients send 2. For any other identity the
        // key is left out of the map.
        if (IdentityManager.isParentClient()) {
            map.put("userType", 1);
        } else if (IdentityManager.isTeacherClient()) {
            map.put("userType", 2);
        }
        map.put("activityName", activityName);
        map.put("title", titlee);
        map.put("remarks", remarkss);
        // Quantity and unit price are sent separately. The total held in mul is not part of the
        // request.
        map.put("num", num);
        map.put("price", price);
        map.put("subGoodsId", subActivityId);
        map.put("goodsName", activityName);
        map.put("goodsId", goodsId);
        map.put("orderType", 3);
        CourseService.createOrder(bindToLifecycle(), map, new NewAPIObserver<OrderCreated>() {
            @Override
            public void onSuccess(String code, String message, OrderCreated orderCreated) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderCreated.getOrderNum());
                bundle.putInt("orderId", orderCreated.getOrderId());
                // The next page depends on the unit price. Above 0 it opens the offline payment
                // page with the total from mul. Exactly 0 opens the success page titled 下单成功.
                if (price > 0) {
                    bundle.putString("activityName", activityName);
                    bundle.putString("title", titlee);
                    bundle.putFloat("price", price);
                    bundle.putString("totalPrice", mul + "");
                    readyGo(TeacherCourseOfflinePayOrderActivity.class, bundle);
                } else if (price == 0) {
                    bundle.putString("title", "下单成功");
                    readyGo(TeacherCourseOfflinePaySuccessActivity.class, bundle);
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                com.pelrolio.library.utils.ToastUtils.errorToast(mContext, message);
                // On failure the page closes after the toast, so retrying means opening it again.
                finish();
            }
        });
    }


}
