/*
 * Shows a paged list of the user's orders from the order service in a pull-to-refresh
 * RecyclerView, with pay, cancel and QR-code controls that depend on each order's status. Becoming
 * visible, pulling down, an order-refresh event or a successful cancel each reload page 1, and
 * loading more appends the next page. Every load goes through getOrder, which shares pageNum,
 * isRefresh and the list with the listeners and ignores any reply that does not answer the newest
 * request. isRefresh decides whether a reply ends the refresh animations or the full-screen
 * loading and error views. Tapping a row or its pay button opens the pay screen with that order's
 * details.
 */
package com.telnevan.teachercourse.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TimeUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.R2;
import com.telnevan.teachercourse.activity.TeacherCourseGoPayActivity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseOrderListNoPayFragment extends BaseFragment{

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    /**
     * Takes no arguments, so a new instance starts with page state only from the static fields
     * below until it becomes visible.
     */
    public static CourseOrderListNoPayFragment getInstance() {
        return new CourseOrderListNoPayFragment();
    }

    /**
     * Raw adapter over the same list object, so addAll on the list followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private CommonAdapter adapter;
    private List<Order> list = new ArrayList<>();
    /**
     * False means the full-screen loading view is up, so a reply hides it or shows the error view;
     * true means a pull or load-more animation is running, so a reply only finishes the
     * animations.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;
    /**
     * Static, so this page size and pageNum are shared by every instance of this fragment rather
     * than held per instance.
     */
    private static int pageSize = 20;
    private static int pageNum = 1;

    @Override
    protected void onUserVisible() {
        // Resets to a clean first-page load with the full-screen loader, so data left from an
        // earlier visit is replaced rather than appended to.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {

        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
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
        if (eventCenter != null) {
            // Event EVENT_ORDER_LIST_REFRESH triggers autoRefresh, which runs the refresh listener
            // below, reloading page 1 with a cleared list.
            if (eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
                isRefresh = true;
                refreshLayout.autoRefresh();
            }
        }
    }


    private void initListener() {
        // Clears and redraws the list at once so old rows vanish before the reply, and sets
        // isRefresh so a failure stops the animation instead of showing the error view.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        // Only advances the page; the reply is appended to the rows already shown, and onError
        // steps pageNum back if the request fails.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                // Codes 1 to 11 get fixed labels, and codes 8 and 10 share one label; any other
                // code sets nothing, so a recycled row keeps the label of its previous order.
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
                }
                holder.setText(R.id.tv_time,order.getCreateTime());
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());
                // Each branch sets all six views because rows are recycled, so a hidden button
                // from one order must not stay visible for the next. Status 1 shows the pay
                // notice, pay and cancel; 2 shows the QR code views; 3 shows evaluate; every other
                // status hides all six.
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
                // Passes the same keys as the row click below, so the pay screen gets identical
                // data from either entry point.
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
                    // Start and end times each go through two TimeUtils conversions and are joined
                    // by a fixed separator into one range string.
                    bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime())));
                    readyGo(TeacherCourseGoPayActivity.class, bundle);
                });
                // Cancelling reloads the list only through cancelOrder's success callback; a
                // failed cancel leaves the rows as they are.
                holder.setOnClickListener(R.id.btn_cancel, view -> {
                    cancelOrder(order.getId());
                });
            }
        };
        // A row tap opens the pay screen whatever the order's status, unlike the pay button, which
        // is visible only for status 1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putString("orderNum", list.get(position).getOrderNum());
                bundle.putString("activityName", list.get(position).getGoodsName());
                bundle.putString("title", list.get(position).getTitle());
                bundle.putString("remarks", list.get(position).getBusinessSubactivities().getRemarks());
                bundle.putInt("num", list.get(position).getNum());
                bundle.putDouble("price", list.get(position).getPrice());
                bundle.putDouble("totalPrice", list.get(position).getTotalPrice());
                bundle.putString("url", list.get(position).getBusinessSubactivities().getActivityImg());
                bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getEndTime())));
                readyGo(TeacherCourseGoPayActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }


    private void getOrder() {
        // Example: a load-more sends seq 1, then a pull-to-refresh sends seq 2; when reply 1
        // arrives, requestSeq is 2, so reply 1 only stops the load-more animation and is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "1");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // Teacher clients send pageFlag 2 and parent clients 1; if neither check passes, the key
        // is left out of the request.
        if (IdentityManager.isTeacherClient()){
            map.put("pageFlag", 2);
        }else  if (IdentityManager.isParentClient()){
            map.put("pageFlag",1);
        }
        map.put("orderType", 3);
        CourseService.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList orderList) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // Finishes the refresh on every current reply, even for the initial load, so a
                // pending pull animation cannot be left running.
                refreshLayout.finishRefresh();
                // A short page ends paging. With pageSize 20, a page of 20 orders keeps load-more
                // enabled, while 13 orders or a null result marks no more data.
                if (orderList == null || orderList.getList().size() < Integer.decode(pageSize + "")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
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
                // Failed refreshes and load-mores stop the animations and step a failed load-more
                // page back; only the initial load shows the error view.
                if (isRefresh) {
                    // Example: loading page 3 fails, so pageNum returns to 2 and the next
                    // load-more asks for page 3 again; page 1 is never decremented.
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
     * On success, autoRefresh reloads page 1 so the cancelled order's new status shows. A failure
     * shows its message.
     */
    final void cancelOrder(int orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        CourseService.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String s) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // The retry button repeats the initial load from page 1 with the full-screen loader, so a
        // second failure brings the error view back.
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting isRefresh to false makes the retried reply hide the loader, or show this
                // error view again if it fails.
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getOrder();
            }
        });
    }

}
