/*
 * Shows a paged list of orders with orderType 4, fetched through ActivityPresenter.getOrders and
 * drawn by a CommonAdapter over the list field. Becoming visible, pull-to-refresh, the
 * list-refresh event and the error view's retry each reset to page 1 and call getOrder, while
 * load-more increments pageNum and appends the next page. The isRefresh flag is set before each
 * request and tells the response handlers whether to close the refresh layout's indicators or to
 * hide the loading view and show errors. Each row's buttons open the pay or evaluate route, cancel
 * the order or show its QR code, and a row tap routes by status.
 */
package com.telnevan.teachercourse.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.R2;
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAllFragment extends BaseFragment {

    /**
     * Backing list passed to the adapter in initRv. Item clicks index into it by adapter position,
     * and changes reach the screen only through notifyDataSetChanged.
     */
    private List<Order> list = new ArrayList<>();
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    private CommonAdapter adapter;
    /**
     * This field is static, so every instance of this fragment class shares one page number. Each
     * request sends it as pageNum, and load-more increments it before fetching.
     */
    private static int pageNum = 1;
    /**
     * Decides how getOrder's response finishes. When true, the response closes the refresh and
     * load-more indicators. When false, it hides the full loading view and, on error, shows the
     * error view.
     */
    private boolean isRefresh = false;
    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static OrderListAllFragment getInstance() {
        OrderListAllFragment orderListAllFragment = new OrderListAllFragment();
        return orderListAllFragment;
    }

    @Override
    protected void onUserVisible() {
        // Each time the fragment becomes visible again, the list restarts from page 1 in
        // initial-load mode. The cleared list is only redrawn when the response calls
        // notifyDataSetChanged.
        pageNum = 1;
        isRefresh = false;
        list.clear();
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }
    @Override
    protected View getLoadingTargetView() {
        return this.refreshLayout;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The first appearance does the same reset as onUserVisible: page 1, an empty list, paging
        // re-enabled and the loading view shown.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void initViewsAndEvents() {
        initRv();
        initListener();
    }

    private void initListener() {
        // Pull-to-refresh restarts at page 1 and empties the rows at once. resetNoMoreData undoes
        // an earlier finishLoadmoreWithNoMoreData so load-more works again.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();

            getOrder();
        });
        // Load-more fetches the next page and appends it. For example, after page 2 has loaded,
        // pageNum becomes 3 and the request asks for rows 41 to 60 at 20 per page.
        refreshLayout.setOnLoadmoreListener((refreshLayout) -> {
            pageNum++;
            isRefresh = true;
            getOrder();

        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each row from its Order: a status label, the creation time, image, title, remarks,
        // count and total price, then the status-dependent buttons and their click handlers.
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int i) {

                String status = "";
                // Status codes 1 to 11 each map to a fixed label that is written into tv_status.
                switch (order.getStatus()) {
                    case 1:
                        status = "待付款";
                        holder.setText(R.id.tv_status,status);
                        break;
                    case 2:
                        status = "待使用";
                        holder.setText(R.id.tv_status,status);
                        break;
                    case 3:
                        status = "待评价";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 4:
                        status = "已评价";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 5:
                        status = "已过期";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 6:
                        status = "已关闭";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 7:
                        status = "待退款";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 8:
                        status = "退款成功";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 9:
                        status = "退款中";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 10:
                        status = "退款成功";
                        holder.setText(R.id.tv_status, status);
                        break;
                    case 11:
                        status = "退款失败";
                        holder.setText(R.id.tv_status, status);
                        break;
                    default:
                        break;
                }

                holder.setText(R.id.tv_time, order.getCreateTime());
                // The image URL and remarks come from the order's nested business subactivity,
                // which must be non-null for the row to bind.
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());

                // Every branch sets all six action views because row views are recycled; a row
                // that last showed a status-1 order would otherwise keep its pay and cancel
                // buttons. Status 1 shows the payment notice with pay and cancel, status 2 shows
                // the QR code views, status 3 shows the evaluate button, and any other status
                // shows none of them.
                if (order.getStatus() == 1) {
                    holder.setText(R.id.tv_pay_notice, "请在" + order.getOvertimeClosureTime() + "分钟内完成支付");
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_pay).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);

                } else if (order.getStatus() == 2) {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);

                } else if (order.getStatus() == 3) {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.VISIBLE);


                } else {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                }

                // Click handlers are set on every bind so they capture the order now shown in this
                // recycled row.
                holder.setOnClickListener(R.id.btn_pay, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", order.getId());
                    bundle.putString("orderNum", order.getOrderNum());
                    bundle.putString("activityName", order.getGoodsName());
                    bundle.putString("title", order.getTitle());
                    bundle.putString("remarks", order.getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", order.getNum());
                    bundle.putDouble("price", order.getPrice());
                    bundle.putDouble("totalPrice", order.getTotalPrice());
                    bundle.putString("url", order.getBusinessSubactivities().getActivityImg());
                    // The period string joins the start and end times, each converted by
                    // TimeUtils, with a separator. The item click builds the same string for
                    // status-1 orders.
                    bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime())));
                    ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();

                });

                // Cancelling runs cancelOrder, which on success triggers a refresh from page 1.
                holder.setOnClickListener(R.id.btn_cancel, view -> {
                    cancelOrder(order.getId());

                });
                holder.setOnClickListener(R.id.btn_evaluate, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", order.getId());
                    bundle.putString("title", order.getTitle());
                    bundle.putString("remarks", order.getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", order.getNum());
                    bundle.putString("url", order.getBusinessSubactivities().getActivityImg());
                    ARouter.getInstance().build("/orderform/evaluate").with(bundle).navigation();

                });

                // Shows the order's QR code in a dialog; both dialog callbacks do nothing.
                holder.setOnClickListener(R.id.iv_qr_code, view ->
                        Dialog.ShowQRDialog(mContext, order.getQrCode(), new Dialog.DialogClickListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void confirm() {

                            }
                        }));


            }
        };
        // A row tap reads the order at position i from list. Status 1 opens the pay route with the
        // same extras as the pay button. Status 6 opens the closed-order detail with only orderId
        // and status. Every other status opens the order detail with flag set to 1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(i).getId());
                bundle.putInt("status", list.get(i).getStatus());
                if (list.get(i).getStatus() == 1) {
                    bundle.putString("orderNum", list.get(i).getOrderNum());
                    bundle.putString("activityName", list.get(i).getGoodsName());
                    bundle.putString("title", list.get(i).getTitle());
                    bundle.putString("remarks", list.get(i).getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", list.get(i).getNum());
                    bundle.putDouble("price", list.get(i).getPrice());
                    bundle.putDouble("totalPrice", list.get(i).getTotalPrice());
                    bundle.putString("url", list.get(i).getBusinessSubactivities().getActivityImg());
                    bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(i).getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(i).getEndTime())));
                    ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();


                } else if (list.get(i).getStatus() == 3) {
                    bundle.putInt("flag", 1);
                    ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
                } else if (list.get(i).getStatus() == 6) {
                    ARouter.getInstance().build("/orderform/orderclosedetail").with(bundle).navigation();
                } else {
                    bundle.putInt("flag", 1);
                    ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });

        rv_list.setAdapter(adapter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes the fragment receive EventCenter events in onEventComming.
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        if (center != null) {
            // The list-refresh event takes the same path as a manual pull: autoRefresh fires the
            // refresh listener set in initListener, and isRefresh makes the response close the
            // indicators.
            if (center.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
                isRefresh = true;
                refreshLayout.autoRefresh();
            }
        }
    }


    /**
     * Builds the query for the current pageNum and sends it. The response appends to list, so
     * callers must clear list first when they want page 1 alone.
     */
    private void getOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", APIManager.getUUID());
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        // pageFlag is 2 for the teacher client and 1 for the parent client; if neither identity
        // applies, the parameter is left out.
        if (IdentityManager.isTeacherClient()){
            params.put("pageFlag", 2);
        }else if (IdentityManager.isParentClient()){
            params.put("pageFlag", 1);

        }
        params.put("orderType", 4);

        ActivityPresenter.getOrders(bindToLifecycle(), params, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String hint, OrderList orderList) {
                // Whichever indicators were started are closed first. When isRefresh is false,
                // only the loading view from showLoading is up.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A page shorter than the requested 20 rows is the last one. For example, 7 rows
                // returned gives 7 < 20, which turns load-more off until resetNoMoreData. A null
                // result also ends paging but adds nothing.
                if (orderList==null||orderList.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (orderList != null) {
                    list.addAll(orderList.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String hint) {
                // During refresh or load-more, a failure closes the indicators and steps a failed
                // load-more page back. Only the initial load shows the error view.
                if (isRefresh) {
                    // Pull-to-refresh has already set pageNum to 1, so the guard leaves it there.
                    // A failed load of page 3 steps back to 2, so the next load-more asks for page
                    // 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(hint);
                }
            }
        });
    }

    /**
     * On success the list reloads from page 1 so the cancelled order shows its new status. On
     * failure the loading view is hidden and the message shown.
     */
    final void cancelOrder(int id) {
        showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);

        ActivityPresenter.cancelOrder(bindToLifecycle(), params, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String hint, String datas) {

                hideLoading();
                ToastUtils.successToast(mContext, "订单已取消");
                // The reload goes through the refresh listener from initListener. That listener
                // clears the rows and sets isRefresh, so the response closes the pull indicator
                // rather than a loading view.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String hint) {
                hideLoading();
                ToastUtils.errorToast(mContext, hint);
            }
        });
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        // Besides the base error display, the error view gets a retry click that restarts from
        // page 1 in initial-load mode. The loading view is shown again, and a new failure brings
        // back this error view.
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
