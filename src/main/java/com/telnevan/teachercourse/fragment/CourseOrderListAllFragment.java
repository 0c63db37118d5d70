/*
 * Shows a paged, pull-to-refresh list of orders in a RecyclerView, and sends taps on an order or
 * its buttons to the pay, evaluate, detail or closed-detail screens. Every load path sets pageNum
 * and isRefresh and then calls getOrder. These paths are first and later visibility,
 * pull-to-refresh, load-more, the refresh event and the error retry. getOrder posts the page
 * request, and its callbacks append the results to the list the adapter reads. isRefresh decides
 * whether a reply closes the refresh-layout indicators or the full-screen loading view, and
 * requestSeq lets only the newest reply change the list. Cancelling an order starts a refresh when
 * the cancel succeeds.
 */
package com.telnevan.teachercourse.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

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
import com.telnevan.teachercourse.activity.TeacherCourseEvaluateActivity;
import com.telnevan.teachercourse.activity.TeacherCourseGoPayActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOrderDetailActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOrderDetailClosedActivity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */

public class CourseOrderListAllFragment extends BaseFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    /**
     * The adapter reads this same list, so it is changed in place (clear, addAll) and each change
     * is followed by notifyDataSetChanged.
     */
    private List<Order> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * True when the current load came from pull-to-refresh, load-more or the refresh event, so its
     * reply closes the refresh-layout indicators; false for the full-screen loading started on
     * visibility or by the error retry.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;
    /**
     * Next page to request, starting at 1; it is static, so all instances of this fragment share
     * one counter.
     */
    private static int pageNum = 1;

    public static CourseOrderListAllFragment getInstance() {
        return new CourseOrderListAllFragment();
    }

    /**
     * Returning true opts this fragment into the event bus, so refresh events reach
     * onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        // Restarts at page 1 with an empty list and load-more enabled again, using the full-screen
        // loading view (isRefresh false) rather than the refresh indicator.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        // Same reset as on first visibility, so each return to this page reloads from page 1.
        pageNum = 1;
        isRefresh = false;
        list.clear();
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        initRv();
        initListener();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the order-list refresh code is handled; it marks the load as a refresh and starts
        // the pull-to-refresh, whose listener reloads page 1.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
    }

    private void initListener() {
        // Pull-to-refresh clears the list and notifies the adapter at once, so old rows are gone
        // before the reply arrives. resetNoMoreData lets load-more work again after an earlier
        // short page turned it off.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Load-more keeps the current rows and asks for the next page; a successful reply
            // appends to them, and a failure steps pageNum back.
            pageNum++;
            isRefresh = true;
            getOrder();
        });

    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // convert fills one row from its order and binds that order's click handlers again each
        // time the row is shown.
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                // Status codes 1 to 11 each set a status label; any other code sets no label.
                switch (order.getStatus()) {
                    case 1:
                        holder.setText(R.id.tv_status, "待付款");
                        break;
                    case 2:
                        holder.setText(R.id.tv_status, "待使用");
                        break;
                    case 3:
                        holder.setText(R.id.tv_status, "待评价");
                        break;
                    case 4:
                        holder.setText(R.id.tv_status, "已评价");
                        break;
                    case 5:
                        holder.setText(R.id.tv_status, "已过期");
                        break;
                    case 6:
                        holder.setText(R.id.tv_status, "已关闭");
                        break;
                    case 7:
                        holder.setText(R.id.tv_status, "待退款");
                        break;
                    case 8:
                        holder.setText(R.id.tv_status, "退款成功");
                        break;
                    case 9:
                        holder.setText(R.id.tv_status, "退款中");
                        break;
                    case 10:
                        holder.setText(R.id.tv_status, "退款成功");
                        break;
                    case 11:
                        holder.setText(R.id.tv_status, "退款失败");
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.tv_time, order.getCreateTime());
                //将网络资源加载到ImageView上
                Glide.with(mContext)
                        .load(order.getBusinessSubactivities().getActivityImg())
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());
                //根据订单的状态显示控件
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
                // The pay screen gets the order's id, number, names, unit price, total, image and
                // a time range. The range is built from the start and end times, each converted by
                // TimeUtils and joined by the separator shown.
                holder.setOnClickListener(R.id.btn_pay, v -> {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("orderId", order.getId());
                    mBundle.putString("orderNum", order.getOrderNum());
                    mBundle.putString("activityName", order.getGoodsName());
                    mBundle.putString("title", order.getTitle());
                    mBundle.putString("remarks", order.getBusinessSubactivities().getRemarks());
                    mBundle.putInt("num", order.getNum());
                    mBundle.putDouble("price", order.getPrice());
                    mBundle.putDouble("totalPrice", order.getTotalPrice());
                    mBundle.putString("url", order.getBusinessSubactivities().getActivityImg());
                    mBundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime())));
                    readyGo(TeacherCourseGoPayActivity.class, mBundle);
                });
                // Posts the cancel request for this row's order; the list reloads only if it
                // succeeds.
                holder.setOnClickListener(R.id.btn_cancel, v -> {
                    cancelOrder(order.getId());
                });
                holder.setOnClickListener(R.id.btn_evaluate, v -> {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("orderId", order.getId());
                    mBundle.putString("title", order.getTitle());
                    mBundle.putString("remarks", order.getBusinessSubactivities().getRemarks());
                    mBundle.putInt("num", order.getNum());
                    mBundle.putString("url", order.getBusinessSubactivities().getActivityImg());
                    readyGo(TeacherCourseEvaluateActivity.class, mBundle);
                });
                // Opens a dialog with the order's QR code; both dialog callbacks are empty, so
                // closing it does nothing else.
                holder.setOnClickListener(R.id.iv_qr_code, v -> {
                    Dialog.ShowQRDialog(mContext, order.getQrCode(), new Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
            }
        };

        // A row tap chooses its screen by status. Status 1 goes to the pay screen with the same
        // fields as the pay button, and 6 goes to the closed-order detail with only orderId and
        // status. Status 3 and any other status go to the order detail with flag set to 1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("orderId", list.get(position).getId());
                mBundle.putInt("status", list.get(position).getStatus());
                if (list.get(position).getStatus() == 1) {
                    mBundle.putString("orderNum", list.get(position).getOrderNum());
                    mBundle.putString("activityName", list.get(position).getGoodsName());
                    mBundle.putString("title", list.get(position).getTitle());
                    mBundle.putString("remarks", list.get(position).getBusinessSubactivities().getRemarks());
                    mBundle.putInt("num", list.get(position).getNum());
                    mBundle.putDouble("price", list.get(position).getPrice());
                    mBundle.putDouble("totalPrice", list.get(position).getTotalPrice());
                    mBundle.putString("url", list.get(position).getBusinessSubactivities().getActivityImg());
                    mBundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getEndTime())));
                    readyGo(TeacherCourseGoPayActivity.class, mBundle);
                } else if (list.get(position).getStatus() == 3) {
                    mBundle.putInt("flag", 1);
                    readyGo(TeacherCourseOrderDetailActivity.class, mBundle);
                } else if (list.get(position).getStatus() == 6) {
                    readyGo(TeacherCourseOrderDetailClosedActivity.class, mBundle);
                } else {
                    mBundle.putInt("flag", 1);
                    readyGo(TeacherCourseOrderDetailActivity.class, mBundle);

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    private void getOrder() {
        // Each call takes a new sequence number, which its callbacks compare with requestSeq. For
        // example, if a refresh sends request 3 and a load-more then sends 4, the late reply to 3
        // only closes the load-more indicator and is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        // pageSize is sent as the string "20" and has to match the 20 used below to detect the
        // last page.
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // pageFlag is set only for the teacher or parent client; any other identity sends the
        // request without pageFlag.
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);//1父兄2老师
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);//1父兄2老师
        }
        map.put("orderType", 3);
        CourseService.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String msg, OrderList orderList) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Closes whichever loading view started this load: the refresh-layout indicators
                // for refresh or load-more, the full-screen view otherwise.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A null reply or a page with fewer than 20 orders marks the end. For example, 13
                // orders turns further load-more off, while exactly 20 keeps it on and the next
                // page may come back empty.
                if (orderList == null || orderList.getList().size() < Integer.decode("20"))
                    refreshLayout.finishLoadmoreWithNoMoreData();
                // Results are always appended after the rows already in list.
                if (orderList != null) {
                    list.addAll(orderList.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Errors during refresh or load-more close the indicators and step a failed
                // load-more page back. The error view with its retry is shown only for the
                // full-screen load.
                if (isRefresh) {
                    // For example, if loading page 3 fails, pageNum goes back to 2, so the next
                    // load-more asks for page 3 again; a failed page-1 refresh keeps pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(message);
                }

            }
        });
    }

    /**
     * Shows the loading view and posts the cancel for the given order id. On success it shows a
     * toast and starts a pull-to-refresh, so the list reloads from page 1.
     */
    final void cancelOrder(int id) {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        CourseService.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String response) {
                hideLoading();
                ToastUtils.successToast(mContext, "订单已取消");
                refreshLayout.autoRefresh();

            }

            @Override
            public void onError(String code, String message) {
                // A failed cancel hides the loading view and shows the message; the list is left as
                // it was.
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void showError(String errorTip) {
        super.showError(errorTip);
        // Adds a retry action to the error view that reloads page 1 with the full-screen loading
        // view (isRefresh false).
        toggleShowError(true, errorTip, v -> {
            isRefresh = false;
            pageNum = 1;
            showLoading("", true);
            getOrder();
        });
    }

}
