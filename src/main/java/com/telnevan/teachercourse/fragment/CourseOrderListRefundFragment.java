/*
 * Shows a paged list of course orders fetched with type "9" and orderType 3, 20 per page, in a
 * pull-to-refresh RecyclerView. Each time the fragment becomes visible, and on a pull, a refresh
 * event or an error-page retry, it clears its state and loads page 1. A load-more asks for the
 * next page and appends it. getOrder builds each request from pageNum, and isRefresh decides
 * whether the reply ends the pull indicators or the full loading view. Replies from requests older
 * than the latest are ignored. Tapping a row opens the order detail screen with flag 2.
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
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.TeacherCourseOrderDetailActivity;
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
 * 描述: 退款订单列表
 */
public class CourseOrderListRefundFragment extends BaseFragment {

    /**
     * Filled by the view binding class from the inflated layout; null before binding and again
     * after unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Shared with the adapter, which draws its rows straight from this list.
     */
    private List<Order> list = new ArrayList<>();
    private CommonAdapter adapter;

    private boolean isRefresh = false;  // true是下拉和上拉刷新
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;

    /**
     * Static, so every instance of this fragment class shares one page counter. It starts at 1 and
     * is set back to 1 before every fresh load.
     */
    private static int pageNum = 1;

    public static CourseOrderListRefundFragment getInstance() {
        return new CourseOrderListRefundFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void onUserVisible() {
        // Each time the fragment is shown again the list restarts at page 1. Old rows are dropped
        // and the no-more-data mark left by an earlier last page is lifted. isRefresh false makes
        // the reply hide the full loading view rather than the pull indicator.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("",true);
        getOrder();
    }

    @Override
    protected void onFirstUserVisible() {
        // Same reset as onUserVisible, run the first time the fragment is shown.
        pageNum = 1;
        list.clear();
        isRefresh = false;
        refreshLayout.resetNoMoreData();
        showLoading("",true);
        getOrder();

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        initRv();
        initListener();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                // Event code EVENT_ORDER_LIST_REFRESH reloads through autoRefresh, which shows the
                // pull indicator and runs the refresh listener from initListener.
                case Constants.EVENT_ORDER_LIST_REFRESH:
                    isRefresh = true;
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    private void initListener() {
        // A pull starts over at page 1 and empties the visible rows at once. resetNoMoreData lets
        // load-more work again after an earlier short page ended it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            isRefresh = true;
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        // Load-more asks for the next page and appends its rows. If it fails, onError lowers
        // pageNum again: when page 2 fails pageNum is back to 1, and the next load-more asks for
        // page 2 once more.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNum = pageNum + 1;
            isRefresh = true;
            getOrder();
        });

    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds one order per row into item_order. The status code picks the text for tv_status;
        // codes outside 1 to 11 set no text here.
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {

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

                holder.setText(R.id.tv_time, order.getCreateTime());
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());

                // Each branch sets all six action views, because a recycled holder keeps the
                // visibility left by the order it showed before. Status 1 shows the pay notice
                // with pay and cancel buttons, 2 shows the QR code and its link, 3 shows the
                // evaluate button, and any other status hides all six.
                if (order.getStatus() == 1) {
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
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter draws from, so the order id and
                // status sent to the detail screen belong to the tapped row.
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                // This list adds a flag of 2 to the extras passed to the detail screen.
                bundle.putInt("flag", 2);

                readyGo(TeacherCourseOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    /**
     * 获取订单列表
     */
    private void getOrder() {
        // The number is captured for this call's callbacks. A later call raises requestSeq, and
        // from then on this call's reply only stops the load-more indicator.
        final int seq = ++requestSeq;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "9");
        // pageSize is sent as the string "20"; onSuccess compares the page length with the same 20
        // to find the last page.
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // If the user is neither teacher nor parent, pageFlag is left out of the request.
        if (IdentityManager.isTeacherClient()) {
            //当前用户的类型 1家长 2教师
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        map.put("orderType", 3);

        CourseService.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList order) {
                // A stale reply leaves rows, pageNum and the other indicators alone.
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // isRefresh tells which indicator this load started: the pull or load-more
                // indicator, or the full loading view from showLoading.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A short page is the last one: with 20 per page, a reply of 7 orders marks no
                // more data, while 20 orders leaves load-more open. A null reply is treated the
                // same way and adds nothing.
                if (order == null || order.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (order != null) {
                    list.addAll(order.getList());
                }
                // Runs even when the reply is null, so a list that was just cleared still redraws
                // empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String error) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // A failed pull or load-more stops the indicators and steps a failed load-more page
                // back. Only an initial load shows the error page.
                if (isRefresh) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(error);
                }
            }
        });
    }

    @Override
    public void showError(String error) {
        // Besides the base error handling, sets a retry on the error view. The retry restarts at
        // page 1 as an initial load with the full loading view.
        super.showError(error);
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("",true);
                getOrder();
            }
        });
    }
}
