/*
 * Lets a user request a refund for one ticket group of an order. It reads the order and one
 * QR-code group from the launch extras, shows the item, prefills the refund amount with the
 * group's price, and lists the group's codes. The header's submit view is enabled only while a
 * reason is picked and the amount is non-empty, non-zero and not above the group price; the amount
 * watcher and the reason dialog both recompute that state. Submitting posts all of the group's
 * codes with the reason, amount, description and random string to ActivityPresenter.applyRefund,
 * then opens the order list and closes.
 */
package com.telnevan.teachercourse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.R2;
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.telnevan.teachercourse.widget.CashierInputFilter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRefundActivity extends BaseActivity {
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.et_price)
    EditText etPrice;
    @BindView(R2.id.et_desc)
    EditText etDesc;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_all)
    TextView tvAll;
    @BindView(R2.id.tv_hint_price)
    TextView tvHintPrice;
    @BindView(R2.id.spinner)
    TextView spinner;

    private CommonAdapter adapter;

    private OrderDetails orderDetails;
    private OrderDetails.NewActivityQrcodeListBeanX qrcodeBean;
    /**
     * When true the list shows every code of the group; when false it shows at most the first
     * three.
     */
    private boolean isCodeAll = false;
    /**
     * The list handed to the adapter; when collapsed it is a subList view over the group's list
     * rather than a separate list.
     */
    List<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean> currentQrcodeList = new ArrayList<>();

    /**
     * Null until a reason is chosen in the dialog; the submit state and toRefund both check it.
     */
    private String refundReason;
    List<String> categories = new ArrayList<>();
    private boolean isFirst = true;

    /**
     * The new mode is taken from the label currently shown, and refreshRecycler rewrites that
     * label, so the label and isCodeAll stay in step.
     */
    @OnClick(R2.id.tv_all)
    void isAll() {
        if (tvAll.getText().equals("展开")) {
            isCodeAll = true;
        } else if (tvAll.getText().equals("收起")) {
            isCodeAll = false;
        }
        refreshRecycler();
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both beans are read by key; with null extras both stay null.
        if (extras != null) {
            orderDetails = (OrderDetails) extras.getSerializable("orderDetails");
            qrcodeBean = (OrderDetails.NewActivityQrcodeListBeanX) extras.getSerializable("newActivityQrcodeListBeanX");

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.linearLayout);
    }


    @Override
    protected void initViewsAndEvents() {
        // refreshUI runs after initEdit, so prefilling the amount fires the watcher; with no
        // reason chosen yet it leaves submit disabled.
        hideInputMethod();
        setTitle("退款");
        initUI();
        initEdit();
        initSpin();
        refreshUI();
        refreshRecycler();
    }

    private void initUI() {
        // rightText comes from the base class and acts as the submit button; it starts disabled
        // with the grey drawable and dark text until the watcher or reason dialog enables it.
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("提交");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rightText.setOnClickListener(v -> toRefund());
    }


    private void initEdit() {
        // The input filter is installed before the watcher, so the watcher only sees text the
        // filter let through.
        InputFilter[] filters = {new CashierInputFilter()};
        etPrice.setFilters(filters);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a group price of 50: typing 60 shows an error and clears the field; 30 with
                // no reason keeps submit disabled; 0 with a reason keeps it disabled; 30 with a
                // reason enables it.
                if (!TextUtils.isEmpty(s.toString())) {
                    float price = Float.parseFloat(s.toString());
                    if (price > qrcodeBean.getPrice()) {
                        ToastUtils.errorToast(mContext, "金额不能大于总价");
                        // Clearing the text re-enters this watcher with empty text, which lands in
                        // the final branch and keeps submit disabled.
                        etPrice.setText("");
                        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                        rightText.setTextColor(Color.parseColor("#333333"));
                        rightText.setEnabled(false);
                    } else if (TextUtils.isEmpty(refundReason)) {
                        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                        rightText.setTextColor(Color.parseColor("#333333"));
                        rightText.setEnabled(false);
                    } else {
                        if (price == 0.0) {
                            rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                            rightText.setTextColor(Color.parseColor("#333333"));
                            rightText.setEnabled(false);
                        } else {
                            rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
                            rightText.setTextColor(Color.parseColor("#ffffff"));
                            rightText.setEnabled(true);
                        }
                    }
                } else {
                    rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                    rightText.setTextColor(Color.parseColor("#333333"));
                    rightText.setEnabled(false);
                }
            }
        });
    }

    /**
     * Picking a reason checks whether the amount field is empty or zero. The cap and zero checks run
     * in the price watcher whenever the amount is edited.
     */
    private void initSpin() {
        spinner.setOnClickListener(v -> {
            // The picked label is stored as is and sent unchanged as refundReason.
            String[] ss = {"计划有变", "后悔不想要了", "买错了", "其他原因"};
            Dialog.showListDialog(mContext, "", ss, category -> {
                refundReason = category;
                spinner.setText(category);
                // The empty check comes first so parseFloat never sees an empty string; no cap
                // check is needed here because the watcher already clears amounts above the group
                // price.
                if (TextUtils.isEmpty(etPrice.getText()) || Float.parseFloat(etPrice.getText().toString()) == 0.0) {
                    rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                    rightText.setTextColor(Color.parseColor("#333333"));
                    rightText.setEnabled(false);
                } else {
                    rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
                    rightText.setTextColor(Color.parseColor("#ffffff"));
                    rightText.setEnabled(true);
                }
            });
        });
    }


    /**
     * Fills the header from the order and prefills the amount and its hint with the group price;
     * setting etPrice here triggers the price watcher.
     */
    private void refreshUI() {
        if (orderDetails != null) {
            GlideUtils.loadRoundBanner(mContext, orderDetails.getBsBusinessActivityTicket().getActivityImg(), ivIcon, 7);
            tvName.setText(orderDetails.getTitle());
            tvContent.setText(orderDetails.getRemarks());
            tvNum.setText("数量:" + orderDetails.getNum());
            etPrice.setText(doubleTrans(qrcodeBean.getPrice()));
            tvHintPrice.setText("可修改，最多" + "\u00A5" + doubleTrans(qrcodeBean.getPrice()));

        }
        // Shows the group's ticket type and the order's quantity as the refund count.
        if (qrcodeBean != null) {
            tvTitle.setText(qrcodeBean.getTicketType());
            tvRefundNum.setText("共计" + orderDetails.getNum() + "个");
        }
    }

    /**
     * With five codes: collapsed shows the first three with the toggle visible and showing the
     * expand label, expanded shows all five with the collapse label; with three or fewer the
     * toggle is hidden. A new adapter is built and set on each call instead of updating the old
     * one.
     */
    private void refreshRecycler() {
        if (isCodeAll) {
            currentQrcodeList = qrcodeBean.getNewActivityQrcodeList();
        } else {
            if (qrcodeBean.getNewActivityQrcodeList().size() > 3) {
                currentQrcodeList = qrcodeBean.getNewActivityQrcodeList().subList(0, 3);
            } else {
                currentQrcodeList = qrcodeBean.getNewActivityQrcodeList();
            }
        }

        tvAll.setVisibility(qrcodeBean.getNewActivityQrcodeList().size() > 3 ? View.VISIBLE : View.GONE);
        tvAll.setText(isCodeAll ? "收起" : "展开");
        adapter = new CommonAdapter<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean>(mContext, R.layout.item_detail_child, currentQrcodeList) {
            @Override
            protected void convert(ViewHolder holder, OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean data, int position) {
                holder.setText(R.id.tv_order, data.getCode());
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                // The status view in the shared row layout is hidden because this screen lists
                // codes only.
                tvStatus.setVisibility(View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * The request covers every code in the group, whether or not the list is expanded.
     */
    private void toRefund() {
        List<OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean> list = qrcodeBean.getNewActivityQrcodeList();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i).getCode() + ",");
        }
        // The reason is checked here too because submit can only be reached once it was enabled,
        // but the request must never go out without a reason.
        if (TextUtils.isEmpty(refundReason)) {
            ToastUtils.errorToast(mContext, "请选择退款原因");
            return;
        }
        // Drops the trailing comma: codes A, B and C become "A,B,C".
        String codes = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        // Shown before the request; both callbacks hide it.
        showLoading("", false);
        Map<String, String> map = new HashMap<>();
        map.put("codes", codes);
        map.put("refundReason", refundReason);
        // The amount is sent as the typed text, not reformatted.
        map.put("applyRefundMoney", etPrice.getText().toString());
        map.put("refundDesc", etDesc.getText().toString());
        map.put("randomStr", qrcodeBean.getRandomStr());
        ActivityPresenter.applyRefund(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String _info) {
                hideLoading();
                // On success the order list route opens with type 1 and this screen finishes, so
                // back does not return to a submitted form.
                ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
                finish();
            }

            @Override
            public void onError(String code, String message) {
                // On failure the screen stays open with the server's message, so the user can edit
                // and submit again.
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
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
    protected boolean isBindEventBusHere() {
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
}
