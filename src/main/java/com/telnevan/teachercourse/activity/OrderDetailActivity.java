/*
 * Shows one order in detail. The `Order` from the extras supplies only the id for the request and
 * the data for the reply screen; the fetched `OrderDetails` drives the rest of the screen.
 * `getDetail` loads the details, then `refreshUI` fills the header, prices, status and phone
 * lists, and `initRecycler` builds a list of ticket groups, each holding a nested list of codes.
 * Two dial paths, the contact row and the title-bar button, each check CALL_PHONE through
 * EasyPermissions, and the request code routes a later grant to the matching phone array. A refund
 * cancel and the error retry both call `getDetail` again, so the views are rebuilt from a fresh
 * response.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.community.activity.CommunityActionActivity;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.telnevan.teachercourse.utils.ThacherDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Set only from the extras key "order"; `getDetail` reads its id without a null check, so the
     * activity must be started with it.
     */
    private Order order;
    /**
     * Request code for the contact row; `onPermissionsGranted` uses it to choose `items` rather
     * than `telnevanItems`.
     */
    public static final int REQUEST_CALL_PHONE = 100;
    public static final int REQUEST_TELNEVAN_CALL_PHONE = 200;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.layout_pay)
    RelativeLayout layoutPay;


    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;


    @BindView(R.id.nineGrid)
    NineGridView nineGridView;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    //订单状态
    @BindView(R.id.tv_top_status)
    TextView tvTopStatus;
    @BindView(R.id.tv_total_top_price)
    TextView tvTotalTopPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ticket_recycler)
    RecyclerView ticketRecycler;


    private CommonAdapter childAdapter;

    /**
     * Stays null until `refreshUI` finds at least one number. It is reassigned only when the new
     * list is non-empty, so an earlier array survives a reload that has none.
     */
    private String[] items;
    private List<String> telnevanPhones = new ArrayList<>();
    private List<String> phones = new ArrayList<>();
    private String[] telnevanItems;
    /**
     * Last non-null detail response; the QR dialog reads its goods name when a code icon is
     * tapped.
     */
    OrderDetails orderDetails;
    /**
     * Same list object the outer adapter binds, so the expand toggle can flip `codeAll` through
     * this field and the rebind sees it.
     */
    List<OrderDetails.NewActivityQrcodeListBeanX> newActivityQrcodeList;
    RelativeLayout layoutRefund;//退款原因

    /**
     * Does nothing until numbers have loaded. Otherwise it dials directly when CALL_PHONE is held,
     * or asks for it, with the answer arriving in `onPermissionsGranted` under REQUEST_CALL_PHONE.
     */
    @OnClick(R.id.layout_contact)
    @RequiresApi(api = Build.VERSION_CODES.M)
    void contactOnclick() {
        if (items != null) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                passPermissions();
            } else {
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            order = (Order) extras.getSerializable("order");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.scrollView);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("订单详情");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.ic_service);
        // The image loader must be set before `refreshUI` gives the nine-grid an adapter.
        NineGridView.setImageLoader(new CommunityActionActivity.PicassoImageLoader());
        // Same permission flow as the contact row, but for `telnevanItems` under
        // REQUEST_TELNEVAN_CALL_PHONE.
        rightBtn.setOnClickListener(view -> {
            if (telnevanItems != null) {
                //动态获取权限
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(OrderDetailActivity.this, perms)) {
                    callTelneVanPhone();
                } else {
                    EasyPermissions.requestPermissions(OrderDetailActivity.this, "APP需要拨打电话的权限", REQUEST_TELNEVAN_CALL_PHONE, perms);
                }
            }
        });

        // Both callbacks in `getDetail` hide this loading view again.
        showLoading("", true);
        getDetail();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call `onPermissionsGranted` or
        // `onPermissionsDenied` on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE) {
            passPermissions();
        } else if (requestCode == REQUEST_TELNEVAN_CALL_PHONE) {
            callTelneVanPhone();
        }
    }

    @SuppressLint("MissingPermission")
    private void passPermissions() {
        // Lint is suppressed because both callers reach here only after CALL_PHONE is held;
        // picking an entry dials that string.
        Dialog.showListDialog(mContext, null, items, s -> PhoneUtils.call(s));
    }

    @SuppressLint("MissingPermission")
    private void callTelneVanPhone() {
        Dialog.showListDialog(mContext, null, telnevanItems, s -> PhoneUtils.call(s));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An ordinary denial does nothing, so the user can simply tap again. Only a permanent
        // denial leads to the settings prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(OrderDetailActivity.this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限",
                new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Opens this app's details page in system settings, the one place a
                        // permanently denied permission can still be granted.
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

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // No event-bus registration, so `onEventComming` never has events to handle.
        return false;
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

    /**
     * Reloads everything for the order's id. `bindToLifecycle` ties the request to this activity.
     * A null body only hides the loading view and leaves the current contents as they are.
     */
    private void getDetail() {
        Map map = new HashMap<>();
        map.put("orderId", order.getId());
        ActivityPresenter.getOrdersDetail(this.bindToLifecycle(), map, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String code, String message, OrderDetails orderIputBean) {
                hideLoading();
                if (orderIputBean != null) {
                    orderDetails = orderIputBean;
                    refreshUI(orderIputBean);
                    initRecycler(orderIputBean);
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }

    private void initRecycler(OrderDetails data) {
        // The layout manager is set even when there are no groups, so the recycler is ready before
        // any adapter arrives.
        ticketRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        newActivityQrcodeList = data.getNewActivityQrcodeList();
        // With no ticket groups, no adapter is set.
        if (newActivityQrcodeList == null || newActivityQrcodeList.size() == 0) return;

        CommonAdapter adapter = new CommonAdapter<OrderDetails.NewActivityQrcodeListBeanX>(mContext, R.layout.item_detail_parent, newActivityQrcodeList) {
            @Override
            protected void convert(ViewHolder holder, OrderDetails.NewActivityQrcodeListBeanX parent, int position) {
                // This local shadows the field of the same name: it holds this group's codes,
                // while the field holds the groups.
                List<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean> newActivityQrcodeList = parent.getNewActivityQrcodeList();
                List<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean> childs = new ArrayList<>();
                holder.setText(R.id.tv_title, (position + 1) + "." + parent.getTicketType());
                holder.setText(R.id.tv_num, "待核销码:" + parent.getWaitCheckNum());
                TextView tvBack = holder.getView(R.id.tv_back);
                TextView tvCancleBack = holder.getView(R.id.tv_cancle_back);
                TextView tvAll = holder.getView(R.id.tv_all);

                LinearLayout lyRefund = holder.getView(R.id.ll_refund);
                // The refund record block appears only when the group has a log object.
                lyRefund.setVisibility(parent.getQrCodeLogVO() == null ? View.GONE : View.VISIBLE);
                if (parent.getQrCodeLogVO() != null) {
                    OrderDetails.NewActivityQrcodeListBeanX.QrCodeLogVO qrCodeLogVO = parent.getQrCodeLogVO();
                    String refundStatus = "";

                    // The log's status is a string. "1", "2" and "3" map to in progress, succeeded
                    // and failed, and any other value shows as cancelled. Only a failure shows the
                    // reply row holding the refuse reason.
                    if (qrCodeLogVO.getRefundStatus().equals("1")) {
                        refundStatus = "退款中";
                        holder.setVisible(R.id.rl_refund_reply, false);
                    } else if (qrCodeLogVO.getRefundStatus().equals("2")) {
                        refundStatus = "退款成功";
                        holder.setVisible(R.id.rl_refund_reply, false);
                    } else if (qrCodeLogVO.getRefundStatus().equals("3")) {
                        refundStatus = "退款失败";
                        holder.setVisible(R.id.rl_refund_reply, true);
                    } else {
                        refundStatus = "已取消";
                        holder.setVisible(R.id.rl_refund_reply, false);
                    }
                    holder.setText(R.id.tv_refund_record, refundStatus);
                    holder.setText(R.id.tv_refund_desc, qrCodeLogVO.getRefundReason());
                    holder.setText(R.id.tv_refund_price, doubleTrans(qrCodeLogVO.getApplyRefundMoney()));
                    holder.setText(R.id.tv_refund_time, qrCodeLogVO.getCreateTime());
                    holder.setText(R.id.tv_refund_reply, qrCodeLogVO.getRefuseReason());
                }

                // With refunds allowed, a status of null, 3 or 4 offers a new request, and status
                // 1 offers cancellation. Any other status leaves both views as they were. Without
                // refunds, only a pending status 1 shows the cancel button.
                if (parent.getIsRefund() == 1) {
                    if (parent.getRefundStatus() == null || parent.getRefundStatus() == 3 || parent.getRefundStatus() == 4) {//退款被驳回,可重新申请退款
                        tvBack.setVisibility(View.VISIBLE);
                        tvCancleBack.setVisibility(View.GONE);
                    } else if (parent.getRefundStatus() == 1) {//申请中,点击可取消退款
                        tvBack.setVisibility(View.GONE);
                        tvCancleBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvBack.setVisibility(View.GONE);
                    if (parent.getRefundStatus() != null && parent.getRefundStatus() == 1) {
                        tvCancleBack.setVisibility(View.VISIBLE);
                    } else {
                        tvCancleBack.setVisibility(View.GONE);
                    }
                }

                holder.setOnClickListener(R.id.tv_cancle_back, view -> {
                    // Cancelling sends fields from the group's log object, so it assumes that log
                    // is present when the button is shown.
                    cancleRefund(parent.getQrCodeLogVO(), parent.getRandomStr());
                });

                holder.setOnClickListener(R.id.tv_back, view -> {
                    Bundle bundle = new Bundle();
                    // The refund screen receives both the whole details object and this group.
                    bundle.putSerializable("orderDetails", data);
                    bundle.putSerializable("newActivityQrcodeListBeanX", parent);
                    readyGo(OrderRefundActivity.class, bundle);
                });


                // Collapses to three codes unless expanded. For example, 5 codes with `codeAll`
                // false bind the first 3 (a subList view), and the toggle shows "展开". A tap sets
                // `codeAll` to true, and `notifyItemChanged` rebinds with all 5 and "收起".
                if (parent.isCodeAll() || newActivityQrcodeList.size() <= 3) {
                    childs = newActivityQrcodeList;
                } else { //如果数量超过三条则只显示三条
                    childs = newActivityQrcodeList.subList(0, 3);
                }

                tvAll.setVisibility(newActivityQrcodeList.size() > 3 ? View.VISIBLE : View.GONE);
                tvAll.setText(parent.isCodeAll() ? "收起" : "展开");
                holder.setOnClickListener(R.id.tv_all, view -> {
                    // The toggle's current label, not the flag, decides which way to switch.
                    if (tvAll.getText().equals("展开")) {
                        OrderDetailActivity.this.newActivityQrcodeList.get(position).setCodeAll(true);
                    } else if (tvAll.getText().equals("收起")) {
                        OrderDetailActivity.this.newActivityQrcodeList.get(position).setCodeAll(false);
                    }
                    notifyItemChanged(position);

                });

                holder.setOnClickListener(R.id.iv_code, view -> {
                    ThacherDialog.ShowQRDownDialog(mContext, orderDetails.getGoodsName(), parent, new Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });


                RecyclerView childRecycler = holder.getView(R.id.child_recycler);
                childRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                // A fresh child adapter is built on every bind, holding either the full list or
                // its first three entries.
                childRecycler.setAdapter(new CommonAdapter<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean>(mContext, R.layout.item_detail_child, childs) {
                    @Override
                    protected void convert(ViewHolder holder, OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean bean, int position) {
                        holder.setText(R.id.tv_order, bean.getCode());
                        TextView tvOrder = holder.getView(R.id.tv_order);
                        TextView tvStatus = holder.getView(R.id.tv_status);

                        // Statuses 1 to 4 map to unused, used, expired and frozen. Statuses 2 to 4
                        // grey the code and strike it through by replacing the paint flags. A
                        // status outside 1 to 4 only sets the code text.
                        if (bean.getStatus() == 1) {
                            tvStatus.setText("待使用");
                            tvOrder.setTextColor(Color.parseColor("#333333"));
                        } else if (bean.getStatus() == 2) {
                            tvStatus.setText("已使用");
                            tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            tvOrder.setTextColor(Color.parseColor("#999999"));
                        } else if (bean.getStatus() == 3) {
                            tvStatus.setText("已过期");
                            tvOrder.setTextColor(Color.parseColor("#999999"));
                            tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else if (bean.getStatus() == 4) {
                            tvStatus.setText("已冻结");
                            tvOrder.setTextColor(Color.parseColor("#999999"));
                            tvOrder.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }

                    }
                });
            }
        };
        ticketRecycler.setAdapter(adapter);
    }

    private void refreshUI(OrderDetails data) {
        // The banner image comes from the nested ticket object, which is read without a null
        // check, as at the free-ticket test further down.
        tvTitle.setText(data.getGoodsName());
        GlideUtils.loadRoundBanner(mContext, data.getBsBusinessActivityTicket().getActivityImg(), ivIcon, 7);
        tvName.setText(data.getTitle());
        tvContent.setText(data.getRemarks());
        tvPrice.setText("¥" + data.getPrice());
        tvTotalPrice.setText("¥" + data.getTotalPrice());
        tvTotalTopPrice.setText("¥" + data.getTotalPrice());
        // Order type 1 labels the period as the activity period; any other type labels it as the
        // redemption period.
        tvTimeTitle.setText(data.getOrderType() == 1 ? "活动期限" : "活动核销期限");
        // The range is written only when both ends are non-empty. Each end is converted twice
        // through TimeUtils and the two are joined with "至".
        if (!TextUtils.isEmpty(data.getExpireStartTime()) && !TextUtils.isEmpty(data.getExpireEndTime()))
            tvTime.setText(TimeUtils.convertTimeMin(TimeUtils.convertDateSceond(data.getExpireStartTime())) + "至" + TimeUtils.convertTimeMin(TimeUtils.convertDateSceond(data.getExpireEndTime())));
        // Status 4 shows the comment block; 6 and 3 show a top badge instead. Other statuses
        // change neither.
        if (data.getStatus() == 4) {
            layoutComment.setVisibility(View.VISIBLE);
            tvComment.setText(data.getComment());
            if (!TextUtils.isEmpty(data.getCommentImgUrls())) {
                // The image field is comma-separated, and each URL serves as both thumbnail and
                // full image; "a,b" gives two grid entries.
                List<String> images = Arrays.asList(data.getCommentImgUrls().split(","));
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(images.get(i));
                    info.setBigImageUrl(images.get(i));
                    imageInfo.add(info);
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }
        } else if (data.getStatus() == 6) {//已关闭
            tvTopStatus.setVisibility(View.VISIBLE);
            tvTopStatus.setText("已关闭");
            tvTopStatus.setBackground(getResources().getDrawable(R.drawable.shape_cancle));
        } else if (data.getStatus() == 3) {//待评价
            tvTopStatus.setVisibility(View.VISIBLE);
            tvTopStatus.setText("待评价");
            tvTopStatus.setBackground(getResources().getDrawable(R.drawable.shape_reply));
            // The reply screen is filled from the `Order` passed in the extras, not from the
            // fetched details.
            tvTopStatus.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", order.getTitle());
                bundle.putString("remarks", order.getBsBusinessActivityTicket().getRemarks());
                bundle.putInt("orderId", order.getId());
                bundle.putInt("activityId", order.getActivityId());
                readyGo(OrderReplyActivity.class, bundle);
            });
        }
        // Cleared first so repeated loads do not pile up duplicates. The mobile number goes in
        // before the fixed line, which sets the order shown in the dial dialog.
        telnevanPhones.clear();
        phones.clear();
        if (!TextUtils.isEmpty(data.getPhoneNumber())) {
            phones.add(data.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(data.getFixedTelephoneNumber())) {
            phones.add(data.getFixedTelephoneNumber());
        }

        if (phones.size() > 0) {
            items = new String[phones.size()];
            phones.toArray(items);
        }

        if (!TextUtils.isEmpty(data.getTelnevanPhoneNumber())) {
            telnevanPhones.add(data.getTelnevanPhoneNumber());
        }
        if (!TextUtils.isEmpty(data.getTelnevanFixedTelephoneNumber())) {
            telnevanPhones.add(data.getTelnevanFixedTelephoneNumber());
        }
        if (telnevanPhones.size() > 0) {
            telnevanItems = new String[telnevanPhones.size()];
            telnevanPhones.toArray(telnevanItems);
        }
        tvOrderNum.setText(data.getOrderNum());
        tvCreateTime.setText(data.getCreateTime());
        tvPayTime.setText(data.getPayTime());
        tvNums.setText(String.valueOf(data.getNum()));
        tvNum.setText("数量:" + String.valueOf(data.getNum()));
        // A ticket whose free flag equals "1" hides the payment section. Otherwise pay method 1 or
        // 2 sets the label, and any other value leaves the text unchanged.
        if (data.getBsBusinessActivityTicket().getIsFree().equals("1")) {//免费票
            layoutPay.setVisibility(View.GONE);
        } else {
            layoutPay.setVisibility(View.VISIBLE);
            if (data.getPayMethod() == 1) {
                tvPayMethod.setText("微信支付");
            } else if (data.getPayMethod() == 2) {
                tvPayMethod.setText("支付宝支付");
            }
        }
    }

     /**
      * The parameter is the group's refund log object. Success shows the loading view and reloads,
      * so the refund buttons reflect the new server state. Failure only shows a toast.
      */
     final void cancleRefund(OrderDetails.NewActivityQrcodeListBeanX.QrCodeLogVO ticketId, String randomStr) {
        Map map = new HashMap<>();
        map.put("refundReason", ticketId.getRefundReason());
        map.put("applyRefundMoney", ticketId.getApplyRefundMoney());
        map.put("refundDesc", ticketId.getRefundDesc());
        map.put("randomStr", randomStr);
        ActivityPresenter.cancleRefund(bindToLife(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String entity) {
                showLoading("", false);
                getDetail();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The error view's retry repeats the first load: show the loading view, then call
        // `getDetail`.
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getDetail();
            }
        });
    }
}
