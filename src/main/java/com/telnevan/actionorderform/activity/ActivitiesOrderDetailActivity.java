/*
 * Shows one activity order: orderId and flag come from the launch extras, getDetail fetches the
 * order through ActivityPresenter, and refreshUI fills the views and the code list from the
 * result. Each code row gets a status label and, for finished states, a strike-through, chosen
 * from the row's refund status, its status and flag. The contact view and the toolbar's right
 * button each offer a list of phone numbers taken from the loaded order, after asking for
 * CALL_PHONE through EasyPermissions. The request code then sends the grant to the matching list.
 * The QR and status clicks read orderDetails, which is set only in refreshUI. A failed request
 * shows an error view whose retry calls getDetail again.
 */
package com.telnevan.actionorderform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this route path, so other screens can open it by path and pass orderId and flag
 * as extras.
 */
@Route(path = "/orderform/orderdetail")
public class ActivitiesOrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R2.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R2.id.tv_nums)
    TextView tvNums;
    @BindView(R2.id.tv_t_price)
    TextView tvTPrice;
    @BindView(R2.id.layout_refund)
    RelativeLayout layoutRefund;
    @BindView(R2.id.layout_qr)
    RelativeLayout layoutQr;
    @BindView(R2.id.layout_pay)
    RelativeLayout layoutPay;
    @BindView(R2.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R2.id.iv)
    ImageView iv;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.rv)
    RecyclerView rv;
    @BindView(R2.id.tv_refund)
    TextView tvRefund;

    /**
     * Sent with the detail request and passed on to the refund screen.
     */
    private int orderId;
    private int status;
    private CommonAdapter adapter;
    /**
     * The adapter renders this same list instance, so refreshUI changes its contents in place
     * instead of replacing it.
     */
    private List<OrderDetails.QrCodeVOList> list = new ArrayList<>();
    private OrderDetails orderDetails;

    /**
     * Numbers offered by the contact view; stays null until a loaded order supplies at least one,
     * and a null value makes the contact tap do nothing.
     */
    private String[] items;

    /**
     * Numbers offered by the toolbar's service button; filled the same way as items, from the
     * order's telnevan numbers.
     */
    private String[] telnevanItems;

    /**
     * Picks the label for rows with refund status 3: with flag 1 they read 待使用 or 已使用, with flag 2
     * they read 退款失败 or a grey 已使用.
     */
    private int flag = 0;

    /**
     * Collects the numbers before they are copied into an array of the exact size.
     */
    private List<String> phones = new ArrayList<>();

    private List<String> telnevanPhones = new ArrayList<>();

    /**
     * The two request codes tell the permission result which number list to offer: the order's own
     * numbers or the telnevan numbers.
     */
    public static final int REQUEST_CALL_PHONE = 100;

    public static final int REQUEST_TELNEVAN_CALL_PHONE = 200;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing bundle leaves orderId, status and flag at 0, and getInt also reads 0 for any
        // single missing key.
        if (extras != null) {
            orderId = extras.getInt("orderId");
            status = extras.getInt("status");
            flag = extras.getInt("flag");
        }
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViewsAndEvents() {
        setTitle("订单详情");

        // The right toolbar button becomes a 40dp square with the service icon, converted to
        // pixels for this screen's density.
        rightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rightBtn.getLayoutParams();
        layoutParams.height = dp2px(40);
        layoutParams.width = dp2px(40);
        rightBtn.setLayoutParams(layoutParams);
        rightBtn.setImageResource(R.mipmap.ic_service);
        rightBtn.setOnClickListener(view -> {
            // Tapping does nothing until a loaded order has supplied at least one telnevan number.
            if (telnevanItems != null) {
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    callTelneVanPhone();
                } else {
                    EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_TELNEVAN_CALL_PHONE, perms);
                }
            }
        });

        // The image loader is set before any comment images are bound in refreshUI.
        NineGridView.setImageLoader(new PicassoImageLoader());
        initAdapter();
        // The loading view is shown before the request starts, and both getDetail callbacks hide
        // it again.
        showLoading("", false);
        getDetail();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<OrderDetails.QrCodeVOList>(mContext, R.layout.item_order_status, list) {


            @Override
            protected void convert(ViewHolder holder, OrderDetails.QrCodeVOList qrCodeVOList, int position) {
                TextView tvOrder = (TextView) holder.getView(R.id.tv_order);
                // Rows are recycled, so a strike-through left from an earlier binding is cleared
                // before this row's state is applied.
                tvOrder.setPaintFlags(tvOrder.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_order, qrCodeVOList.getCode());
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                // The branches are tested in order and the first match wins. Example: refund
                // status 1 with status 2 matches none of the refund branches and falls through to
                // status 2, so the row shows a grey 已使用 with a strike-through.
                if (qrCodeVOList.getRefundStatus() == 2) {
                    // 退款成功
                    tvStatus.setText("退款成功");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-aliasing.
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                } else if (qrCodeVOList.getRefundStatus() == 1 && qrCodeVOList.getStatus() == 1) {
                    // 退款中
                    tvStatus.setText("退款中");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                } else if (qrCodeVOList.getRefundStatus() == 1 && qrCodeVOList.getStatus() == 3) {
                    // 已过期
                    tvStatus.setText("已过期");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (qrCodeVOList.getRefundStatus() == 3 && qrCodeVOList.getStatus() == 1) {
                    // With any flag other than 1 or 2, this branch leaves the status text as it
                    // is.
                    if (flag == 1) {
                        tvStatus.setText("待使用");
                        tvStatus.setTextColor(Color.parseColor("#333333"));
                    } else if (flag == 2) {
                        tvStatus.setText("退款失败");
                        tvStatus.setTextColor(Color.parseColor("#333333"));
                    }
                } else if (qrCodeVOList.getRefundStatus() == 3 && qrCodeVOList.getStatus() == 2) {
                    if (flag == 1) {
                        tvStatus.setText("已使用");
                        tvStatus.setTextColor(Color.parseColor("#333333"));
                        tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else if (flag == 2) {
                        tvStatus.setText("已使用");
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                        tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } else if (qrCodeVOList.getRefundStatus() == 3 && qrCodeVOList.getStatus() == 3) {
                    // 已过期
                    tvStatus.setText("已过期");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (qrCodeVOList.getStatus() == 1) {
                    // 待使用
                    tvStatus.setText("待使用");
                    tvStatus.setTextColor(Color.parseColor("#333333"));
                } else if (qrCodeVOList.getStatus() == 2) {
                    // 已使用
                    tvStatus.setText("已使用");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (qrCodeVOList.getStatus() == 3) {
                    // 已过期
                    tvStatus.setText("已过期");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (qrCodeVOList.getStatus() == 4) {
                    // 已冻结
                    tvStatus.setText("已冻结");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }

    @OnClick(R2.id.layout_qr)
    void qrOnclick() {
        // Shows the loaded order's QR code in a dialog; both dialog callbacks do nothing.
        Dialog.ShowQRDialog(mContext, orderDetails.getQrCode(), new Dialog.DialogClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }
        });
    }

    @OnClick(R2.id.layout_refund)
    void reFundOnclick() {
        Bundle bundle = new Bundle();
        // The refund screen gets the orderId from the launch extras, not from the loaded order.
        bundle.putInt("orderId", orderId);
        readyGo(ActivitiesRefundActivity.class, bundle);
    }

    @OnClick(R2.id.tv_status)
    void statusOnclick() {
        // Every value passed to the evaluate screen comes from the loaded order.
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderDetails.getId());
        bundle.putString("title", orderDetails.getTitle());
        bundle.putString("remarks", orderDetails.getRemarks());
        bundle.putInt("num", orderDetails.getNum());
        bundle.putString("url", orderDetails.getBusinessSubactivities().getActivityImg());
        readyGo(ActivitiesEvaluateActivity.class, bundle);
    }

    @OnClick(R2.id.tv_contact)
    @RequiresApi(api = Build.VERSION_CODES.M)
    void contactOnclick() {
        // Same permission flow as the toolbar button, but it uses REQUEST_CALL_PHONE so a grant
        // opens the order's own numbers.
        if (items != null) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                callPhone();
            } else {
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
            }
        }
    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ActivityPresenter.getOrdersDetail(bindToLifecycle(), map, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String s, String s1, OrderDetails orderDetails) {
                hideLoading();
                // A null body only hides the loading view; the views stay empty and no error is
                // shown.
                if (orderDetails != null) {
                    refreshUI(orderDetails);
                }
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                showError(s1);
            }
        });
    }

    private void refreshUI(OrderDetails orderDetails) {
        // The refund entry appears only when all four checks hold. For example, status 2 with a
        // total price of 0 keeps it hidden.
        if (orderDetails.getStatus() == 2 && orderDetails.getTotalPrice() > 0 && orderDetails.getRefundType() == 1 && orderDetails.getIsRefund() == 1) {
            layoutRefund.setVisibility(View.VISIBLE);
        } else {
            layoutRefund.setVisibility(View.GONE);
        }
        // The tappable status view that leads to the evaluate screen appears only for orders with
        // status 3.
        if (orderDetails.getStatus() == 3) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // Kept for the QR and status click handlers.
        this.orderDetails = orderDetails;

        tvTitle.setText(orderDetails.getGoodsName());
        Glide.with(mContext).load(orderDetails.getBusinessSubactivities().getActivityImg()).into(ivIcon);
        tvName.setText(orderDetails.getTitle());
        tvContent.setText(orderDetails.getRemarks());
        // The quantity here is always the text 1; the order's count is shown in tvNums below.
        tvNum.setText(String.format("数量:%s", "1"));
        tvPrice.setText("¥" + orderDetails.getPrice());
        // The start and end times are each converted through TimeUtils and joined with 至 ("to").
        tvTime.setText(TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(orderDetails.getStartTime())) + "至"
                + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(orderDetails.getEndTime())));
        // With status 5, the code heading reads 退款劵码 and the refund label is hidden.
        if (orderDetails.getStatus() == 5) {
            tvCode.setText("退款劵码");
            tvRefund.setVisibility(View.GONE);
        }

        list.clear();
        list.addAll(orderDetails.getQrCodeVOList());
        adapter.notifyDataSetChanged();

        // With status 4, the comment is shown, and its comma-separated image URLs become grid
        // items. For example, "a.jpg,b.jpg" gives two ImageInfo entries, each using its URL for
        // both the thumbnail and the large image.
        if (orderDetails.getStatus() == 4) {
            layoutComment.setVisibility(View.VISIBLE);
            tvComment.setText(orderDetails.getComment());
            if (!TextUtils.isEmpty(orderDetails.getCommentImgUrls())) {
                List<String> pictuerUrls = Arrays.asList(orderDetails.getCommentImgUrls().split(","));
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (int i = 0; i < pictuerUrls.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(pictuerUrls.get(i));
                    info.setBigImageUrl(pictuerUrls.get(i));
                    imageInfo.add(info);
                }
                // This local adapter shadows the adapter field, which stays bound to the code
                // list.
                NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
                nineGridView.setAdapter(adapter);
            }
        }

        // The mobile number goes first and the fixed-line number second, and each is skipped when
        // empty, so the array has zero, one or two entries.
        if (!TextUtils.isEmpty(orderDetails.getPhoneNumber())) {
            phones.add(orderDetails.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(orderDetails.getFixedTelephoneNumber())) {
            phones.add(orderDetails.getFixedTelephoneNumber());
        }
        if (phones.size() > 0) {
            items = new String[phones.size()];
            phones.toArray(items);
        }

        if (!TextUtils.isEmpty(orderDetails.getTelnevanPhoneNumber())) {
            telnevanPhones.add(orderDetails.getTelnevanPhoneNumber());
        }
        if (!TextUtils.isEmpty(orderDetails.getTelnevanFixedTelephoneNumber())) {
            telnevanPhones.add(orderDetails.getTelnevanFixedTelephoneNumber());
        }
        if (telnevanPhones.size() > 0) {
            telnevanItems = new String[telnevanPhones.size()];
            telnevanPhones.toArray(telnevanItems);
        }

        tvOrderNum.setText(orderDetails.getOrderNum());
        tvCreateTime.setText(orderDetails.getCreateTime());
        tvPayTime.setText(orderDetails.getPayTime());
        tvNums.setText(String.valueOf(orderDetails.getNum()));
        tvTPrice.setText(String.valueOf(orderDetails.getTotalPrice()));

        // isFree is compared as the string "1" and hides the payment section. Otherwise, pay
        // method 1 shows WeChat Pay, 2 shows Alipay, and any other value leaves the text unset.
        if(orderDetails.getBusinessSubactivities().getIsFree().equals("1")){
            layoutPay.setVisibility(View.GONE);
        }else{
            layoutPay.setVisibility(View.VISIBLE);
            if (orderDetails.getPayMethod() == 1) {
                tvPayMethod.setText("微信支付");
            } else if (orderDetails.getPayMethod() == 2) {
                tvPayMethod.setText("支付宝支付");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code chosen at request time decides which number list is offered once the
        // permission is granted.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();
        } else if (requestCode == REQUEST_TELNEVAN_CALL_PHONE) {
            callTelneVanPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; only a permanent denial leads to the settings prompt,
        // because the system will no longer show the request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //权限被永久拒绝时，弹出前往设置的提示框
            dialog();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Retry shows the loading view again and repeats the same detail request.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("", true);
                getDetail();
            }
        });
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 27dp at density
        // 1.5 gives 40.5 + 0.5 = 41.
        return (int) (dpValue * scale + 0.5f);
    }

    private void dialog() {
        Dialog.showSelectDialog(ActivitiesOrderDetailActivity.this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens the system settings page for this app, named by its package, where the
                // user can grant the permission.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The number the user picks is dialed directly by PhoneUtils.call; both callers reach this
        // only after CALL_PHONE is held or granted.
        Dialog.showListDialog(mContext, null, items, (phone) -> PhoneUtils.call(phone));
    }

    @SuppressLint("MissingPermission")
    private void callTelneVanPhone() {
        Dialog.showListDialog(mContext, null, telnevanItems, (phone) -> PhoneUtils.call(phone));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Loads grid images with Glide, showing the community color drawable while loading and on
     * failure, caching all sizes on disk, center-cropping and skipping the fade animation.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(com.telnevan.community.R.drawable.community_default_color) // 加载占位图
                    .error(com.telnevan.community.R.drawable.community_default_color) // 加载失败显示图
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String s) {
            // No cached bitmap is ever supplied to the grid view.
            return null;
        }
    }
}
