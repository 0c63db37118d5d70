/*
 * Shows a paged, pull-to-refresh list of orders requested with type "9" and orderType 4; tapping a
 * row opens the order detail route with flag 2 added. Becoming visible, pulling, a refresh event
 * or an error retry each restart getOrder at page 1 on an emptied list, while load-more requests
 * the following page and appends it. isRefresh, set by the path that started the request, tells
 * the reply whether to end the refresh layout's animations or hide the full-screen loading view,
 * and on failure whether to show the error view. A page holds 20 orders, and a shorter or missing
 * page stops load-more until the next reset.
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

public class OrderListRefundFragment extends BaseFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    /**
     * Rows handed to the adapter in initRv; code that edits this list then calls
     * notifyDataSetChanged so the RecyclerView shows the change.
     */
    private List<Order> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Page counter starting at 1. Being static, it is shared by all instances of this class; each
     * reset path puts it back to 1 before getOrder runs.
     */
    private static int pageNum = 1;
    /**
     * True when the request came from the refresh layout (pull, load more or event
     * EVENT_ORDER_LIST_REFRESH). The reply must then end that layout's animation instead of hiding
     * the full-screen loading view.
     */
    private boolean isRefresh = false;

    /**
     * Factory that takes no arguments and attaches no Bundle.
     */
    public static OrderListRefundFragment getInstance() {
        OrderListRefundFragment orderListRefundFragment = new OrderListRefundFragment();
        return orderListRefundFragment;
    }


    @Override
    protected void onFirstUserVisible() {
        // Before a full-screen load, resets paging, empties the rows and re-enables load-more, so
        // page 1 replaces earlier content.
        pageNum = 1;
        list.clear();
        isRefresh = false;
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {

        // Same reset as the first visit: every time the fragment becomes visible again, page 1 is
        // fetched anew rather than keeping loaded pages.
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
        // Order matters: the refresh listener uses adapter, which initRv creates, so the adapter
        // must exist before any pull can fire.
        initRv();
        initListener();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code EVENT_ORDER_LIST_REFRESH starts a refresh through the layout. isRefresh is set
        // first so the reply closes the refresh animation.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pulling starts over at page 1 and empties and redraws the list right away, so stale
            // rows are gone while the request runs. It also re-enables load-more after an earlier
            // short page.
            pageNum = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            isRefresh = true;
            refreshLayout.resetNoMoreData();
            getOrder();
        });


        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page is incremented before the request and the reply appends its orders. On
            // failure onError decrements it (4 back to 3), so the next load-more requests page 4
            // again.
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
                // Status codes 1 to 11 each set a label; 8 and 10 set the same one.
                switch (order.getStatus()){
                    case 1:
                        holder.setText(R.id.tv_status,"待付款");
                        break;
                    case 2:
                        holder.setText(R.id.tv_status,"待使用");
                        break;
                    case 3:
                        holder.setText(R.id.tv_status,"待评价");
                        break;
                    case 4:
                        holder.setText(R.id.tv_status,"已评价");
                        break;
                    case 5:
                        holder.setText(R.id.tv_status,"已过期");
                        break;
                    case 6:
                        holder.setText(R.id.tv_status,"已关闭");
                        break;
                    case 7:
                        holder.setText(R.id.tv_status,"待退款");
                        break;
                    case 8:
                        holder.setText(R.id.tv_status,"退款成功");
                        break;
                    case 9:
                        holder.setText(R.id.tv_status,"退款中");
                        break;
                    case 10:
                        holder.setText(R.id.tv_status,"退款成功");
                        break;
                    case 11:
                        holder.setText(R.id.tv_status,"退款失败");
                        break;
                }
                //time
                holder.setText(R.id.tv_time,order.getCreateTime());
                // The image and the remarks both read getBusinessSubactivities(), so every order
                // is expected to include it.
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into(((ImageView)holder.getView(R.id.iv_icon)));
                holder.setText(R.id.tv_name,order.getTitle());
                holder.setText(R.id.tv_content,order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num,"数量:"+order.getNum());
                holder.setText(R.id.tv_price,"总价: ¥"+order.getTotalPrice());
                // All six action views are set in every branch because RecyclerView recycles
                // holders, and anything left visible would carry over to another order. Status 1
                // shows the pay notice, pay and cancel, 2 shows the QR code and its text, 3 shows
                // evaluate, and all other statuses hide the six.
                if(order.getStatus()==1){
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_pay).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);

                }else if(order.getStatus()==2){
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                }else if(order.getStatus()==3){
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.VISIBLE);
                }else {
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

                Bundle bundle = new Bundle();
                // list is read at the clicked position, in line with the rows last passed to
                // notifyDataSetChanged. The order id, its status and a flag of 2 go to the detail
                // route.
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                bundle.putInt("flag", 2);
                ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }


    private void getOrder() {
        // Query parameters: pageSize is sent as the string "20" and pageNum as an Integer.
        // pageFlag is 2 for a teacher client, 1 for a parent client and absent when neither check
        // holds.
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "9");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        map.put("orderType", 4);
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String message, String result, OrderList data) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }

                // Integer.decode("20") yields 20, matching pageSize. A page with 20 orders leaves
                // load-more on. A page of 12, or null data, ends paging until resetNoMoreData is
                // called by a reset.
                if (data == null || data.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Adds to the end rather than replacing; reset paths empty list first, so page 1
                // starts clean and later pages extend it.
                if (data != null) {
                    list.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e, String result) {
                // A failed refresh or load-more stops the animations and steps a failed load-more
                // page back. The error view appears only for a full-screen load.
                if (isRefresh) {
                    // Steps back only above page 1, so a failed pull refresh keeps pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(result);
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Tapping the error view restarts as a full-screen load from page 1. With isRefresh
        // cleared, the reply hides the loading view, and a repeated failure brings this error view
        // back.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getOrder();
            }
        });
    }

    /**
     * Registers for event-bus delivery so that onEventComming receives event
     * EVENT_ORDER_LIST_REFRESH.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
