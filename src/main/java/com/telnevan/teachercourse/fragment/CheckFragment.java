/*
 * Shows one tab of paged orders (orderType 7) in a pull-to-refresh list and lets the user cancel
 * an order or open it. Initial display, re-display, pull-to-refresh and load-more each set
 * pageNum, isRefresh and the shared list, then call getOrder, which builds the query and appends
 * the reply to the list the adapter reads. isRefresh picks the feedback: the full loading and
 * error views when false, only the refresh or load-more indicators when true. cancelOrder ends
 * with autoRefresh, which runs the refresh path again from page 1.
 */
package com.telnevan.teachercourse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.CheckOrderDetailActivity;
import com.telnevan.teachercourse.activity.CheckOrderReplyActivity;
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab type travels in the arguments under "position" and is only read back when the fragment
 * is first shown.
 */
public class CheckFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private int type;
    /**
     * Page number sent with each request; it starts at 1 and load-more advances it.
     */
    private int pageNum = 1;

    /**
     * False for loads that cover the list with the loading view, true for pull-to-refresh and
     * load-more, which only drive the layout's indicators.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;
    /**
     * One list is shared by the adapter and every request. Refresh paths clear it and load-more
     * appends to it.
     */
    private List<Order> list = new ArrayList<>();
    private EmptyCommonAdapter adapter;

    public static CheckFragment getInstance(int type, String title) {
        CheckFragment sf = new CheckFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        sf.setArguments(bundle);
        sf.setName(title);
        return sf;
    }

    @Override
    protected void onFirstUserVisible() {
        // The argument is read here rather than in initViewsAndEvents, so type is set before the
        // first getOrder.
        type = getArguments().getInt("position");
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();

    }

    /**
     * Each time the tab comes back into view, the list is reloaded from page 1 and the earlier
     * pages are dropped.
     */
    @Override
    protected void onUserVisible() {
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

    /**
     * showLoading and showError cover the refresh layout, so the list is hidden while they show.
     */
    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        initRv();
        initListener();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_check_order;
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            refreshLayout.resetNoMoreData();
            getOrder();
        });

        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page is advanced before the request and is stepped back in onError if the
            // request fails.
            pageNum++;
            isRefresh = true;
            getOrder();
        });


    }

    private void getOrder() {
        final int seq = ++requestSeq;
        String status = "";
        // tab position 0 means all orders, position 2 filters by status 3
        if (type == 0) {
            status = "";
        } else if (type == 2) {
            status = "3";
        } else {
            status = type + "";
        }
        // The page size is sent as "20", and onSuccess compares against the same 20 to detect the
        // last page.
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", status);
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // The teacher client sends pageFlag 2 and the parent client sends 1; any other client
        // sends no pageFlag.
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        map.put("orderType", 7);
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String msg, OrderList t) {
                // A reply to an older request only stops the load-more indicator, so it cannot
                // append rows to a list that has since been cleared.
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
                // A short page marks the end. For example, a reply of 7 orders turns off
                // load-more, while 20 orders leaves it on. A null reply also counts as the end.
                if (t == null || t.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (t != null) {
                    list.addAll(t.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String errorMsg) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Only the initial load shows the error view; pull and load-more errors stop the
                // indicator, and a failed load-more page is asked for again next time.
                if (isRefresh) {
                    // A failed page 3 puts pageNum back to 2, so the next load-more asks for page
                    // 3 again. Page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(errorMsg);
                }
            }
        });


        // This runs right after the request is queued, so a list cleared by a refresh path shows
        // as empty before the reply arrives.
        adapter.notifyDataSetChanged();

    }


    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EmptyCommonAdapter<Order>(mContext, R.layout.item_order_check, list) {
            @Override
            protected void convert(ViewHolder holder, Order item, int position) {
                // Bound rows are reused, so the unpaid panel is hidden first and only status 1
                // shows it again. A status outside 1–6 leaves tv_status with whatever text the
                // reused row had.
                RelativeLayout rv_no_pay = (RelativeLayout) holder.getView(R.id.rl_no_pay);
                rv_no_pay.setVisibility(View.GONE);
                switch (item.getStatus()) {
                    case 1:
                        holder.setText(R.id.tv_status, "待付款");
                        rv_no_pay.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_pay_notice, "请在" + item.getOvertimeClosureTime() + "分钟内完成支付");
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
                }
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_name, item.getTitle());
                holder.setText(R.id.tv_teacher, item.getGoodsName());

                holder.setText(R.id.tv_grade, item.getGradeName());
                holder.setText(R.id.tv_subject, item.getSubjectName());
                // The range is filled in if either the start or the end time is present, and
                // cleared otherwise.
                if (!TextUtils.isEmpty(item.getStartTime()) || !TextUtils.isEmpty(item.getEndTime())) {
                    holder.setText(R.id.tv_order_time, TimeUtils.convertTimeMon(TimeUtils.convertDateSceond(item.getStartTime())) + "至" + TimeUtils.convertTimeMon(TimeUtils.convertDateSceond(item.getEndTime())));
                } else {
                    holder.setText(R.id.tv_order_time, "");
                }
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                tvPrice.setText("¥" + item.getTotalPrice());
                // The price is shown in red for status 1 and dark grey for every other status.
                tvPrice.setTextColor(Color.parseColor(item.getStatus() == 1 ? "#F44327" : "#333333"));
                // The listeners are set again on every bind, so they capture the order now shown
                // in the row and not one from an earlier bind.
                holder.getView(R.id.btn_cancel).setOnClickListener(v -> cancelOrder(item.getId()));
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Statuses 3 and 4 open the reply screen, others the detail; both get the
                    // order under "order".
                    bundle.putSerializable("order", item);
                    if (item.getStatus() == 3 || item.getStatus() == 4) {
                        readyGo(CheckOrderReplyActivity.class, bundle);
                    } else {
                        readyGo(CheckOrderDetailActivity.class, bundle);
                    }
                });
            }
        };
        rv_list.setAdapter(adapter);

    }

    /**
     * Shows the loading view, then asks for the order to be cancelled by its id. On success it
     * triggers a refresh, which reloads from page 1 through the refresh listener. On failure it
     * shows only an error toast and leaves the list as it is.
     */
    final void cancelOrder(int id) {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        ActivityPresenter.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String t) {
                hideLoading();
                ToastUtils.successToast(mContext, "订单已取消");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String errorMsg) {
                hideLoading();
                ToastUtils.errorToast(mContext, errorMsg);
            }
        });
    }




}
