/*
 * Shows a paged list of orders, fetched with type "1" and orderType 4 in pages of twenty. Each
 * time the fragment becomes visible, and on pull-to-refresh, it goes back to page 1, clears the
 * list and calls getOrder; load-more raises the page number and appends to the list. getOrder
 * sends the request through ActivityPresenter, and its callback fills the shared list, ends the
 * refresh layout's animations, and shows an error view with retry when a first load fails. Rows
 * with status 1 show pay and cancel buttons; paying or tapping a row opens ActivitiesGoPayActivity
 * with the order's details, and a successful cancel triggers a refresh.
 */
package com.telnevan.actionorderform.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TimeUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.activity.ActivitiesGoPayActivity;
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

public class OrderListNoPayFragment extends BaseFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    /**
     * Handed to the adapter in initRv and only cleared or appended to, never reassigned, so the
     * adapter and the click handlers always read the rows that are shown.
     */
    private List<Order> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Static, so every instance of this fragment reads and writes one page counter; pages start at
     * 1.
     */
    private static int pageNum = 1;
    /**
     * True when the refresh layout started the request (pull, auto refresh, load-more), so the
     * callback ends its animations; false for the visible hooks and error retry, which use the
     * loading and error views instead.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;


    public static OrderListNoPayFragment getInstance() {
        OrderListNoPayFragment sf = new OrderListNoPayFragment();
        return sf;
    }

    @Override
    protected void onFirstUserVisible() {
        // Resetting no-more-data re-enables load-more after an earlier reply marked the last page.
        // The cleared list is redrawn by notifyDataSetChanged in the getOrder callback.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        // Runs on every later return to view, so the list is reloaded from page 1 each time rather
        // than kept.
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
        // The loading and error views from showLoading and showError are placed over the refresh
        // layout.
        return refreshLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // initRv must run first, because the refresh listener calls notifyDataSetChanged on the
        // adapter it creates.
        initRv();
        initListener();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only EVENT_ORDER_LIST_REFRESH is handled; autoRefresh fires the refresh listener below,
        // which reloads page 1.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The adapter is notified right away, so old rows disappear while the new request is
            // running.
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The list is kept and the next page is appended. If the request fails, pageNum steps
            // back so the same page is requested again.
            pageNum+=1;
            isRefresh= true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                // Maps status codes 1 to 11 to label text; any other code leaves tv_status as it
                // was.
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
                // Each branch sets the visibility of all six action views, because holders are
                // reused across rows. Status 1 shows the pay notice with pay and cancel, 2 shows
                // the QR views, 3 shows evaluate, and every other status hides all of them.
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
                // Builds the same bundle as a row tap; "time" is the start and end times converted
                // by TimeUtils and joined with "至".
                holder.setOnClickListener(R.id.btn_pay, v -> {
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
                    bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime())) + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime())));
                    readyGo(ActivitiesGoPayActivity.class,bundle);
                });
                holder.setOnClickListener(R.id.btn_cancel, v -> {
                    cancelOrder(order.getId());
                });
            }
        };
        // A row tap opens the payment screen whatever the order's status; position indexes the
        // list that the adapter draws from.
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
                readyGo(ActivitiesGoPayActivity.class,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    private void getOrder() {
        // Each call raises requestSeq, so an earlier reply finds seq different. For example, a
        // pull refresh takes seq 3 and a quick load-more takes seq 4; the reply to 3 is then
        // dropped.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "1");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // pageFlag is 2 for the teacher client and 1 for the parent client, and is left out if
        // neither applies.
        if (IdentityManager.isTeacherClient())
            map.put("pageFlag", 2);
        else if (IdentityManager.isParentClient())
            map.put("pageFlag", 1);
        map.put("orderType", 4);
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList orderList) {
                // A stale reply is dropped without touching the list; only the load-more animation
                // is ended.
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
                refreshLayout.finishRefresh();
                // Integer.decode("20") is 20, the pageSize sent. A page of 20 leaves load-more on;
                // a page of 7, or a null reply, marks the end.
                if (orderList == null || orderList.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (orderList != null) {
                    // Appends, so after a reset this is page 1 and after load-more it is the next
                    // page.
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
                if (isRefresh) {
                    // Only pages above 1 step back, so the counter never drops below 1. For
                    // example, a failed load of page 3 returns to 2, and the next load-more asks
                    // for 3 again.
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // A failed first load puts the error view up; its click handler in showError
                    // retries.
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    final void cancelOrder(int orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ActivityPresenter.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // autoRefresh runs the refresh listener, which reloads from page 1 so the
                // cancelled order shows its new state.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String message) {
                // On failure the list stays as it is and the server's message is shown as a short
                // toast.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry repeats the first-load path: loading view, page 1, isRefresh false so the
        // reply hides the loading view.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getOrder();
            }
        });
    }
}
