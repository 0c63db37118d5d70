/*
 * Lists orders page by page in a pull-to-refresh RecyclerView, sending request type "9", and opens
 * the detail screen for a tapped row with an extra flag of 2. Showing the fragment, pulling,
 * loading more and the order-list refresh event each reach getOrder, whose observer appends the
 * reply and notifies the adapter. pageNum, isRefresh and requestSeq are shared by those paths:
 * they choose the page, decide whether the reply ends refresh animations or the loading view, and
 * let only the newest request's reply take effect.
 */
package com.telnevan.actionorderform.fragment;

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
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.activity.ActivitiesOrderDetailActivity;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListRefundFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private List<Order> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Static, so all OrderListRefundFragment instances share one counter; it is the 1-based page
     * the next request asks for.
     */
    private static int pageNum = 1;
    /**
     * True when pull-to-refresh, load-more or event EVENT_ORDER_LIST_REFRESH started the request.
     * The response then ends the refresh animations instead of hiding the full-screen loading view.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;

    public static OrderListRefundFragment getInstance() {
        return new OrderListRefundFragment();
    }

    /**
     * The first show starts over at page 1 with an empty list and load-more re-enabled, and the
     * request runs behind the full-screen loading view because isRefresh is false.
     */
    @Override
    protected void onFirstUserVisible() {
        pageNum = 1;
        list.clear();
        isRefresh = false;
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }

    /**
     * Each later return to view repeats that reset, so the list is reloaded from page 1.
     */
    @Override
    protected void onUserVisible() {
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();
    }

    /**
     * The loading and error views cover the refresh layout returned here.
     */
    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_list;
    }

    /**
     * true lets the base class pass events to onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event EVENT_ORDER_LIST_REFRESH starts the layout's own refresh, which runs the refresh
        // listener below and reloads page 1.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }

    }

    private void initListener() {
        // The list is emptied and the adapter notified before the request, so stale rows disappear
        // at once; resetNoMoreData undoes an earlier last-page state.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNum = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            isRefresh = true;
            refreshlayout.resetNoMoreData();
            getOrder();
        });
        // Raising pageNum first makes the request fetch the following page, which the reply
        // appends; a failure lowers it again in onError.
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds the same list object the replies fill, so list changes followed by
        // notifyDataSetChanged redraw the rows.
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                // 8 and 10 share one label; any status outside 1 to 11 matches the empty default
                // and leaves tv_status unchanged.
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
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into(((ImageView)holder.getView(R.id.iv_icon)));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());


                // Each branch sets all six views since holders are recycled across rows and an
                // unset view would carry the previous row's visibility. Status 1 shows the pay
                // controls, 2 the QR views, 3 the evaluate button, and anything else hides every
                // one.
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
        // The detail screen receives the tapped row's id as "orderId", its status as "status", and
        // "flag" set to 2; position indexes list directly since the adapter shows it in order.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                bundle.putInt("flag", 2);
                readyGo(ActivitiesOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    /**
     * isRefresh and pageNum are read by the observer when the reply comes back, not when the
     * request goes out.
     */
    private void getOrder() {
        // Every call takes a fresh number. E.g. a load-more goes out as 4, then a pull as 5; the
        // reply to 4 sees 4 != 5 and is ignored.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "9");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // pageFlag is 2 for teacher clients, 1 for parent clients, and omitted for any other
        // identity.
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        map.put("orderType", 4);
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList orderList) {
                // An outdated reply only stops a load-more animation it may have started; list,
                // pageNum and the loading view are left alone.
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
                // Integer.decode("20") gives 20, matching pageSize, and a shorter page is taken as
                // the final one. E.g. 7 orders arrive, 7 < 20, so load-more is switched off until
                // the next reset; a null reply switches it off too.
                if (orderList == null || orderList.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // New rows go after whatever list already holds.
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
                // A refresh-driven failure stops the animations and steps a load-more page back.
                // The list keeps its contents and no error view is shown.
                if (isRefresh) {
                    // E.g. load-more moves pageNum from 1 to 2 and fails; it returns to 1, so the
                    // next load-more requests page 2 again. A failed pull at page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // Only a request that showed the full-screen loading view reaches the error
                    // view.
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    /**
     * Adds a retry click to the base class's error view.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads page 1 behind the full-screen loading view, so isRefresh is
                // false and the reply hides that view.
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getOrder();
            }
        });

    }

}
