/*
 * Shows one teacher-course order fetched by id. initViewsAndEvents sets up the toolbar service
 * button and the code list, shows loading and calls getDetail, which hands a successful
 * OrderDetails to refreshUI. refreshUI stores the order and fills the product, time, comment and
 * payment views. It also decides which action rows are visible, refreshes the per-code list, and
 * builds the merchant and platform phone arrays that the contact row and the service button read.
 * Calling either set of numbers first checks CALL_PHONE, and EasyPermissions routes a later grant
 * back by request code and a permanent denial to a settings prompt. A failed load shows an error
 * view that retries the fetch when tapped.
 */
package com.telnevan.teachercourse.activity;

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
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TeacherCourseOrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request codes tell onPermissionsGranted which number list to offer once CALL_PHONE is
     * granted: 100 for the order's own numbers, 200 for the platform numbers.
     */
    public static final int REQUEST_CALL_PHONE = 100;
    public static final int REQUEST_TELNEVAN_CALL_PHONE = 200;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.layout_qr)
    RelativeLayout layoutQr;
    @BindView(R.id.layout_refund)
    RelativeLayout layoutRefund;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ninegridview)
    NineGridView nineGridView;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_t_price)
    TextView tvTPrice;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;

    @BindView(R.id.layout_pay)
    RelativeLayout layoutPay;

    /**
     * orderId keys both the detail request and the refund screen handoff.
     */
    private int orderId;
    private int status;

    /**
     * Backing list of the adapter; refreshUI replaces its contents in place, so the adapter keeps
     * pointing at the same list.
     */
    private List<OrderDetails.QrCodeVOList> list = new ArrayList<>();
    private OrderDetails orderDetails;

    private CommonAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Mode read from the "flag" extra; the adapter tells values 1 and 2 apart only when a code has
     * refund status 3 and use status 1 or 2.
     */
    private int flag=0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            orderId = extras.getInt("orderId");
            status = extras.getInt("status");
            flag = extras.getInt("flag");
        }

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_order_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViewsAndEvents() {
        setTitle("订单详情");
        rightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rightBtn.getLayoutParams();
        // Resizes the base toolbar's right button to a 40dp square before it gets the service
        // icon.
        layoutParams.height = dp2px(40);
        layoutParams.width = dp2px(40);
        rightBtn.setLayoutParams(layoutParams);
        rightBtn.setImageResource(R.mipmap.ic_service);
        rightBtn.setOnClickListener(v -> {
            // telnevanItems is null until a loaded order has a platform number, so a tap before that
            // does nothing.
            if (null != telnevanItems) {
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    callTelneVanPhone();
                } else {
                    EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_TELNEVAN_CALL_PHONE, perms);
                }
            }
        });
        // The loader is set on NineGridView statically, before any comment images can be bound.
        NineGridView.setImageLoader(new PicassoImageLoader());
        initAdapter();
        // The first load calls showLoading with false, while the retry path in showError passes
        // true.
        showLoading("",false);
        getDetail();
    }

    /**
     * Builds the per-code row adapter. Each row shows a code and a status label chosen from its
     * refund status and use status, tested in order so that refund states are checked before the
     * plain use state.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<OrderDetails.QrCodeVOList>(mContext, R.layout.item_order_status, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetails.QrCodeVOList item, int position) {
                TextView tv = holder.getView(R.id.tv_order);
                // Rows are recycled, so any strike-through left by a previous code is cleared
                // before binding; only finished states (refunded, expired, used, frozen) set it
                // again.
                tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_order, item.getCode());
                TextView ivStatus = holder.getView(R.id.tv_status);
                // Refund status 2 is a completed refund whatever the use status. Refund status 1
                // reads as refunding for an unused code and as expired for an expired one.
                if (item.getRefundStatus() == 2) {//退款成功
                    ivStatus.setText("退款成功");
                    ivStatus.setTextColor(Color.parseColor("#999999"));
                    tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (item.getRefundStatus() == 1 && item.getStatus() == 1) {//申请退款中
                    ivStatus.setText("退款中");
                    ivStatus.setTextColor(Color.parseColor("#999999"));
                }else if (item.getRefundStatus() == 1 && item.getStatus() == 3) {//申请退款中
                    ivStatus.setText("已过期");
                    ivStatus.setTextColor(Color.parseColor("#999999"));
                    tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (item.getRefundStatus() == 3 && item.getStatus() == 1) {
                    if (flag == 1) {
                        ivStatus.setText("待使用");
                        ivStatus.setTextColor(Color.parseColor("#333333"));
                    } else if (flag == 2) {
                        ivStatus.setText("退款失败");
                        ivStatus.setTextColor(Color.parseColor("#333333"));
                    }

                } else if (item.getRefundStatus() == 3 && item.getStatus() == 2) {
                    if (flag == 1) {
                        ivStatus.setText("已使用");
                        ivStatus.setTextColor(Color.parseColor("#333333"));
                        tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (flag == 2) {
                        ivStatus.setText("已使用");
                        ivStatus.setTextColor(Color.parseColor("#999999"));
                        tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else if (item.getRefundStatus() == 3 && item.getStatus() == 3) {
                    ivStatus.setText("已过期");
                    ivStatus.setTextColor(Color.parseColor("#999999"));
                    tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    if (item.getStatus() == 1) {//待使用
                        ivStatus.setText("待使用");
                        ivStatus.setTextColor(Color.parseColor("#333333"));

                    } else if (item.getStatus() == 2) {//已使用
                        ivStatus.setText("已使用");
                        ivStatus.setTextColor(Color.parseColor("#999999"));
                        tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (item.getStatus() == 3) {//已过期
                        ivStatus.setText("已过期");
                        ivStatus.setTextColor(Color.parseColor("#999999"));
                        tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else if (item.getStatus() == 4) {//已冻结
                        ivStatus.setText("已冻结");
                        ivStatus.setTextColor(Color.parseColor("#999999"));
                        tv.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

            }
        };
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

    }

    @OnClick(R.id.layout_qr)
    void qrOnclick() {
        // Shows the order-level QR code from the stored detail, so it depends on a successful load
        // having set orderDetails.
        Dialog.ShowQRDialog(mContext, orderDetails.getQrCode(), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick(R.id.layout_refund)
    void reFundOnclick() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        readyGo(TeacherCourseRefundActivity.class, bundle);
    }

    @OnClick(R.id.tv_status)
    void statusOnclick() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderDetails.getId());
        bundle.putString("title", orderDetails.getTitle());
        bundle.putString("remarks", orderDetails.getRemarks());
        bundle.putInt("num", orderDetails.getNum());
        bundle.putString("url", orderDetails.getBusinessSubactivities().getActivityImg());
        readyGo(TeacherCourseEvaluateActivity.class, bundle);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.layout_contact)
    void contactOnclick() {
        // items stays null until a loaded order has at least one merchant number, so taps before
        // then do nothing.
        if (null != items) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                callPhone();
            } else {
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
            }
        }
    }


    private void getDetail() {
        // The request carries only the orderId and is tied to this activity through
        // bindToLifecycle.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        CourseService.getOrdersDetail(bindToLifecycle(), map, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String code, String message, OrderDetails orderDetails) {
                hideLoading();
                // A successful reply with a null body only clears the loading state and leaves the
                // screen unchanged.
                if (null != orderDetails) {
                    refreshUI(orderDetails);
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // showError is overridden below to add a retry action.
                showError(message);
            }
        });
    }
    /**
     * Candidate numbers gathered by refreshUI; the arrays below are the snapshots the call dialogs
     * read.
     */
    private List<String> phones = new ArrayList<>();
    private List<String> telnevanPhones = new ArrayList<>();

    private String[] items;
    private String[] telnevanItems;
    private void refreshUI(OrderDetails orderDetails) {


        // The refund row appears only when status is 2, the total price is above zero and both
        // refund fields are 1; for example, an order with a total of 0 never shows it.
        if (orderDetails.getStatus() == 2 && orderDetails.getTotalPrice() > 0 && orderDetails.getRefundType() == 1 && orderDetails.getIsRefund() == 1) {
            layoutRefund.setVisibility(View.VISIBLE);
        } else {
            layoutRefund.setVisibility(View.GONE);
        }
        if (orderDetails.getStatus() == 3) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // Stored for the QR and evaluate handlers, which read it after loading.
        this.orderDetails = orderDetails;
        tvTitle.setText(orderDetails.getGoodsName());

        Glide.with(mContext).load(orderDetails.getBusinessSubactivities().getActivityImg()).into(ivIcon);
        tvName.setText(orderDetails.getTitle());
        tvContent.setText(orderDetails.getRemarks());
        // The quantity line is fixed at 1 per code, while the order's total count goes to tvNums
        // further down.
        tvNum.setText("数量:1");
        tvPrice.setText("¥" + orderDetails.getPrice());
        // The validity range is the start and end times, each passed through the TimeUtils
        // conversions and joined by the character meaning "to".
        tvTime.setText(TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(orderDetails.getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(orderDetails.getEndTime())));


        // For status 5 the code heading changes and tvRefund is hidden.
        if (orderDetails.getStatus() == 5) {//退款中
            tvCode.setText("退款劵码");
            tvRefund.setVisibility(View.GONE);
        }
        // Clearing and refilling the shared list, then notifying the adapter, redraws the code
        // rows with this order's codes.
        list.clear();
        list.addAll(orderDetails.getQrCodeVOList());

        adapter.notifyDataSetChanged();

        if (orderDetails.getStatus() == 4) {//已评价
            layoutComment.setVisibility(View.VISIBLE);
            tvComment.setText(orderDetails.getComment());
            // Comment images arrive as one comma-separated string; "a.jpg,b.jpg" yields two
            // ImageInfo entries, each using the same URL for thumbnail and full image.
            if (!TextUtils.isEmpty(orderDetails.getCommentImgUrls())) {
                    List<String> urls = Arrays.asList(orderDetails.getCommentImgUrls().split(","));
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(urls.get(i));
                        info.setBigImageUrl(urls.get(i));
                        imageInfo.add(info);
                    }
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }
        }

        //获取联系电话
        if (!TextUtils.isEmpty(orderDetails.getPhoneNumber())){
            phones.add(orderDetails.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(orderDetails.getFixedTelephoneNumber())){
            phones.add(orderDetails.getFixedTelephoneNumber());
        }
        // The array is created only when at least one number exists; with none, items stays null
        // and the contact row does nothing. The mobile number is listed before the fixed line in
        // the dialog.
        if (phones.size()>0){
            items = new String[phones.size()];
            phones.toArray(items);
        }
        //获取平台联系电话
        if (!TextUtils.isEmpty(orderDetails.getTelnevanPhoneNumber())){
            telnevanPhones.add(orderDetails.getTelnevanPhoneNumber());
        }
        if (!TextUtils.isEmpty(orderDetails.getTelnevanFixedTelephoneNumber())){
            telnevanPhones.add(orderDetails.getTelnevanFixedTelephoneNumber());
        }
        // The same rule applies to the platform numbers that the toolbar service button offers.
        if (telnevanPhones.size()>0){
            telnevanItems = new String[telnevanPhones.size()];
            telnevanPhones.toArray(telnevanItems);
        }
        tvOrderNum.setText(orderDetails.getOrderNum());
        tvCreateTime.setText(orderDetails.getCreateTime());
        tvPayTime.setText(orderDetails.getPayTime());
        tvNums.setText(String.valueOf(orderDetails.getNum()));
        tvTPrice.setText(String.valueOf(orderDetails.getTotalPrice()));
        // A free activity, marked by the string "1", hides the payment block; otherwise pay method
        // 1 or 2 picks the label, and other values leave it unset.
        if (orderDetails.getBusinessSubactivities().getIsFree().equals("1")){
            layoutPay.setVisibility(View.GONE);
        }else {
            layoutPay.setVisibility(View.VISIBLE);
            if (orderDetails.getPayMethod() == 1) {
                tvPayMethod.setText("微信支付");
            } else if (orderDetails.getPayMethod() == 2) {
                tvPayMethod.setText("支付宝支付");
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    /**
     * Loads nine-grid images with Glide, centre-cropped, fully disk-cached and without animation,
     * showing the community placeholder while loading and on error.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {


        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(com.telnevan.community.R.drawable.community_default_color)
                    .error(com.telnevan.community.R.drawable.community_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null offers no cached bitmap to the grid.
            return null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code picks which list to offer, so a grant resumes the call the user
        // started.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();

        } else if (requestCode == REQUEST_TELNEVAN_CALL_PHONE) {
            callTelneVanPhone();

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings prompt; an ordinary denial does nothing,
        // and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Tapping the error view shows loading and repeats the detail request.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("",true);
                getDetail();
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 40dp at density 3.0 gives 120.5, which the cast truncates to
     * 120.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void dialog() {
        Dialog.showSelectDialog(this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's own details page in system settings, where the user can grant
                // the permission.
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

    /**
     * The lint warning is suppressed because both callers reach here only after CALL_PHONE is
     * confirmed or granted.
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // Lists the merchant numbers; picking one dials it with PhoneUtils.call.
        Dialog.showListDialog(mContext, null, items, item -> PhoneUtils.call(item));

    }

    @SuppressLint("MissingPermission")
    private void callTelneVanPhone() {
        // The same dialog, here listing the platform numbers.
        Dialog.showListDialog(mContext, null, telnevanItems, item -> PhoneUtils.call(item));
    }
}
