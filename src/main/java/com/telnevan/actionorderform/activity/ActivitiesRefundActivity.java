/*
 * Shows one order's QR codes so the user can pick refundable codes and a reason, then submits a
 * refund request. The order id arrives in the extras, initViewsAndEvents sets up the controls, and
 * getDetail loads the order, which refreshUI copies into the list shared with the adapter.
 * Checkbox changes update both that list and refundNum, which switches the toolbar submit button
 * on or off. applyRefund gathers the checked codes and refundReason and sends them; on success it
 * leaves the screen.
 */
package com.telnevan.actionorderform.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动退款
 */
public class ActivitiesRefundActivity extends BaseActivity {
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
    @BindView(R2.id.rv)
    RecyclerView rv;
    @BindView(R2.id.spinner)
    AwesomeSpinner spinner;

    /**
     * Read from the "orderId" extra; stays 0 when no extras are passed, and getDetail sends it as
     * is.
     */
    private int orderId;
    /**
     * The same list instance is handed to the adapter, so refreshUI replaces its contents in place
     * rather than assigning a new list.
     */
    private List<OrderDetails.QrCodeVOList> list = new ArrayList<>();
    /**
     * Number of checkbox checks minus unchecks on this screen; above zero enables the submit
     * button, zero or below disables it.
     */
    private int refundNum = 0;
    private CommonAdapter adapter;
    /**
     * Reason options for the spinner; the chosen entry's text becomes refundReason.
     */
    List<String> categories = new ArrayList<>();
    /**
     * Stays null until a spinner item is picked, and applyRefund refuses to submit while it is
     * empty.
     */
    private String refundReason;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            orderId = extras.getInt("orderId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_refund;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        setTitle("退款");
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("提交");
        rightText.setTextSize(14);
        // Submit starts grey and disabled; only the checkbox listener in initRv turns it on.
        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setEnabled(false);

        spinner.setSpinnerHint("请选择退款原因");
        categories.add("计划有变");
        categories.add("后悔不想要了");
        categories.add("买错了");
        categories.add("其他原因");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        spinner.setAdapter(dataAdapter);
        // The adapter must exist before getDetail, because refreshUI calls
        // adapter.notifyDataSetChanged when the response arrives.
        initRv();
        initListener();
        getDetail();
    }

    private void initListener() {
        rightText.setOnClickListener(v -> applyRefund());
        spinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String itemAtPosition) {
                refundReason = itemAtPosition;
            }
        });
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void initRv() {
        adapter = new CommonAdapter<OrderDetails.QrCodeVOList>(mContext, R.layout.item_refund, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetails.QrCodeVOList qrCodeVOList, int position) {
                TextView tvCode = holder.getView(R.id.text);
                tvCode.setText(qrCodeVOList.getCode());
                // Views are recycled, so any strike-through left by an earlier status-2 row is
                // cleared before this row is styled.
                tvCode.getPaint().setFlags(tvCode.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                // Status 1 and 2 are grey, 2 is also struck through, 3 is dark; any other value
                // leaves the color as the recycled view had it.
                if (qrCodeVOList.getRefundStatus() == 1) {
                    tvCode.setTextColor(Color.parseColor("#999999"));
                } else if (qrCodeVOList.getRefundStatus() == 2) {
                    tvCode.setTextColor(Color.parseColor("#999999"));
                    // setFlags replaces every paint flag, leaving only strike-through and
                    // anti-aliasing.
                    tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (qrCodeVOList.getRefundStatus() == 3) {
                    tvCode.setTextColor(Color.parseColor("#333333"));
                }

                CheckBox checkBox = holder.getView(R.id.checkbox);
                // The checkbox is offered only for codes with status 1 whose refund status is not
                // 3.
                if (qrCodeVOList.getStatus() == 1 && qrCodeVOList.getRefundStatus() != 3) {
                    //是退款状态哪些
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }


                // The old listener is removed before restoring the checked state, so rebinding a
                // recycled row does not run it and shift refundNum.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(qrCodeVOList.getIsChecked() == 1);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            refundNum++;
                            // The checked state is written back to the list so it survives
                            // rebinding and so applyRefund can read it.
                            list.get(position).setIsChecked(1);
                        } else {
                            refundNum--;
                            list.get(position).setIsChecked(0);
                        }
                        // Checking two codes gives refundNum 2 and enables submit; unchecking both
                        // brings it to 0 and disables it again.
                        if (refundNum > 0) {
                            rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
                            rightText.setTextColor(Color.parseColor("#ffffff"));
                            rightText.setEnabled(true);
                        } else {
                            rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                            rightText.setTextColor(Color.parseColor("#333333"));
                            rightText.setEnabled(false);
                        }
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }

    private void getDetail() {
        // The loading overlay covers the root view returned by getLoadingTargetView.
        showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ActivityPresenter.getOrdersDetail(bindToLifecycle(), params, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String code, String result, OrderDetails orderDetails) {
                hideLoading();
                // A null body only hides the loading overlay; the header and list stay empty.
                if (orderDetails != null) {
                    refreshUI(orderDetails);
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                hideLoading();
                ToastUtils.errorToast(mContext, errorMsg);
            }
        });
    }

    /**
     * 申请退款
     */
    private void applyRefund() {
        StringBuffer buffer = new StringBuffer();
        // Only status-1 codes that are checked are joined, each followed by a comma: with A
        // (status 1, checked), B (status 1, unchecked) and C (status 2, checked) the buffer is
        // "A,".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == 1) {
                if (list.get(i).getIsChecked() == 1) {
                    buffer.append(list.get(i).getCode() + ",");
                }
            }
        }
        // An empty buffer means no eligible code was checked.
        if (TextUtils.isEmpty(buffer)) {
            ToastUtils.errorToast(mContext, "请选择券码");
            return;
        }
        if (TextUtils.isEmpty(refundReason)) {
            ToastUtils.errorToast(mContext, "请选择退款原因");
            return;
        }
        // Drops the trailing comma, so "A,B," becomes "A,B".
        String s = buffer.toString().substring(0, buffer.length() - 1);
        showLoading("", false);
        Map<String, String> params = new HashMap<>();
        params.put("codes", s);
        params.put("refundReason", refundReason);
        ActivityPresenter.applyRefund(bindToLifecycle(), params, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String result, String s) {
                hideLoading();
                // On success this opens the order list with type 1 and posts event
                // EVENT_ORDER_LIST_REFRESH before closing this screen.
                ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
                EventCenter center = new EventCenter(Constants.EVENT_ORDER_LIST_REFRESH);
                EventBus.getDefault().post(center);
                finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                hideLoading();
                ToastUtils.errorToast(mContext,errorMsg);
            }
        });
    }

    private void refreshUI(OrderDetails orderDetails) {
        // getBusinessSubactivities() is dereferenced without a null check.
        Glide.with(mContext)
                .load(orderDetails.getBusinessSubactivities().getActivityImg())
                .into(ivIcon);
        tvName.setText(orderDetails.getTitle());
        tvContent.setText(orderDetails.getRemarks());
        tvNum.setText("数量:" + orderDetails.getNum());
        tvPrice.setText("¥" + orderDetails.getTotalPrice());
        // Clearing and refilling keeps the adapter's reference valid; notifyDataSetChanged then
        // redraws every row.
        list.clear();
        list.addAll(orderDetails.getQrCodeVOList());
        adapter.notifyDataSetChanged();
    }
}
