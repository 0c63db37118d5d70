/*
 * Shows the details of one order and lets the user phone support about it. getBundleExtras takes
 * the order from the launching extras, and initViewsAndEvents sets up the title bar, shows a
 * loading view and requests the details by order id. On success refreshUI fills the text views and
 * builds the arrays of numbers that the dial dialogs list. The service button and the permission
 * callbacks share the CALL_PHONE runtime check through EasyPermissions. Each request code sends a
 * granted result back to its matching dial method, and a permanent denial offers the app settings
 * page.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.ActivityPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CheckOrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateNum;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_write_time)
    TextView tvWriteTime;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    /**
     * Request codes tell onPermissionsGranted which number list to dial once CALL_PHONE is
     * granted.
     */
    public static final int REQUEST_CALL_PHONE = 100;
    public static final int REQUEST_TELNEVAN_CALL_PHONE = 200;
    private Order order;
    private OrderDetails orderDetails;
    /**
     * items and telnevanItems stay null until refreshUI finds at least one non-empty number for
     * that list.
     */
    private String[] items;
    private String[] telnevanItems;
    private List<String> telnevanPhones = new ArrayList<>();
    private List<String> phones = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // order stays null if no extras arrive or the "order" key is absent, and getDetail
            // reads its id without a null check.
            order = (Order) extras.getSerializable("order");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_check_order_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.scrollView);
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
        initUI();
        // The loading view goes up before the request starts and is hidden in both onSuccess and
        // onError.
        showLoading("", true);
        getDetail();
    }

    private void initUI() {
        setTitle("订单详情");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.ic_service);
        rightBtn.setOnClickListener(view -> {
            // telnevanItems stays null until refreshUI finds at least one support number. Before the
            // detail loads, or when none is returned, a tap does nothing.
            if (telnevanItems != null) {
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(CheckOrderDetailActivity.this, perms)) {
                    callTelneVanPhone();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(CheckOrderDetailActivity.this, "APP需要拨打电话的权限" ,
                            REQUEST_TELNEVAN_CALL_PHONE,perms);
                }
            }

        });
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE)
            callPhone();
        else if (requestCode == REQUEST_TELNEVAN_CALL_PHONE)
            callTelneVanPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial is ignored and the user can tap again; only a "don't ask again" denial
        // leads to the settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }


    private void dialog() {
        Dialog.showSelectDialog(CheckOrderDetailActivity.this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens the system app-details screen for this package, built as a "package:" URI,
                // where the user can grant the permission by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void getDetail() {
        Map<String, String> orderMap = new HashMap<>();
        // The server expects the order id as a string under the key "orderId".
        orderMap.put("orderId", String.valueOf(order.getId()));
        ActivityPresenter.getOrdersDetail(bindToLifecycle(), orderMap, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String code, String msg, OrderDetails entity) {
                hideLoading();
                // A null entity hides the loading view but leaves the fields blank and shows no
                // error.
                if (entity != null) {
                    orderDetails = entity;
                    refreshUI(entity);
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    private void refreshUI(OrderDetails entity) {
        tvTitle.setText(entity.getTitle());
        tvGrade.setText(entity.getGradeName());
        tvSubject.setText(entity.getSubjectName());
        // The range appears when at least one end is non-empty, shown as start, "至", end, each
        // parsed and reformatted by TimeUtils.
        if (!TextUtils.isEmpty(entity.getStartTime()) || !TextUtils.isEmpty(entity.getEndTime()))
            tvOrderTime.setText(TimeUtils.convertTimeMon(TimeUtils.convertDateSceond(entity.getStartTime())) + "至" + TimeUtils.convertTimeMon(TimeUtils.convertDateSceond(entity.getEndTime())));
        tvOrderNum.setText(entity.getOrderNum());
        tvCreateNum.setText(entity.getCreateTime());
        tvPayTime.setText(entity.getPayTime());
        tvTotalPrice.setText("¥" + entity.getTotalPrice());
        tvTeacher.setText(entity.getGoodsName());
        if (!TextUtils.isEmpty(entity.getExamStartTime()) || !TextUtils.isEmpty(entity.getExamEndTime()))
            tvWriteTime.setText(entity.getExamStartTime() + "至" + entity.getExamEndTime());
        // Pay method 4 shows the package count, so a num of 3 gives "已抵扣套餐3次". Any other method
        // shows the total price, so a price of 99 gives "订单金额¥99".
        if (entity.getPayMethod() == 4) {
            tvDiscount.setTextColor(Color.parseColor("#FD8F6C"));
            tvDiscount.setText("已抵扣套餐" + entity.getNum() + "次");
        } else {
            tvDiscount.setTextColor(Color.parseColor("#FD8F6C"));
            tvDiscount.setText("订单金额¥" + entity.getTotalPrice());
        }

        // Both lists are cleared first so that running refreshUI again does not add the numbers a
        // second time.
        telnevanPhones.clear();
        phones.clear();
        // The mobile number is added before the landline and empty values are skipped. With both
        // present the array has two entries, and the dialog lists the mobile first.
        if (!TextUtils.isEmpty(entity.getPhoneNumber()))
            phones.add(entity.getPhoneNumber());
        if (!TextUtils.isEmpty(entity.getFixedTelephoneNumber()))
            phones.add(entity.getFixedTelephoneNumber());
        if (phones.size() > 0) {
            items = new String[phones.size()];
            phones.toArray(items);
        }

        // The support numbers follow the same order and rules as the order's own numbers above.
        if (!TextUtils.isEmpty(entity.getTelnevanPhoneNumber()))
            telnevanPhones.add(entity.getTelnevanPhoneNumber());
        if (!TextUtils.isEmpty(entity.getTelnevanFixedTelephoneNumber()))
            telnevanPhones.add(entity.getTelnevanFixedTelephoneNumber());
        if (telnevanPhones.size() > 0) {
            telnevanItems = new String[telnevanPhones.size()];
            telnevanPhones.toArray(telnevanItems);
        }
        // The default background is set before the switch so that only status 6 gets the other
        // shape. A status outside 1 to 6 keeps that background and leaves the status text as it
        // was.
        tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_reply));
        switch (entity.getStatus()) {
            case 1:
                tvStatus.setText("待付款");
                break;
            case 2:
                tvStatus.setText("待使用");
                break;
            case 3:
                tvStatus.setText("待评价");
                break;
            case 4:
                tvStatus.setText("已评价");
                break;
            case 5:
                tvStatus.setText("已过期");
                break;
            case 6:
                tvStatus.setText("已关闭");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_cancle));
                break;
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @SuppressLint("MissingPermission")
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    private void callPhone() {
        // The list dialog shows the numbers in the order refreshUI built them, and the chosen one
        // is dialed at once through PhoneUtils.call. That call needs CALL_PHONE, which callers
        // check first.
        Dialog.showListDialog(mContext, null, items, number -> PhoneUtils.call(number));
    }

    @SuppressLint("MissingPermission")
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    private void callTelneVanPhone() {
        // Used both from the service button once the permission is present and from
        // onPermissionsGranted for REQUEST_TELNEVAN_CALL_PHONE.
        Dialog.showListDialog(mContext, null, telnevanItems, number -> PhoneUtils.call(number));
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
