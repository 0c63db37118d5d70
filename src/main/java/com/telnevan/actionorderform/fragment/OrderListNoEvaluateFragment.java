/*
 * Shows a paged list of orders in a RecyclerView with pull-to-refresh and load-more, and opens the
 * detail or evaluation screen for an order. Each trigger sets pageNum and isRefresh and then calls
 * getOrder. The triggers are the first showing, a later showing, an event-bus refresh, a pull, a
 * load-more and an error retry. getOrder's observer appends the returned page to list and redraws
 * the adapter. isRefresh decides whether a reply ends the refresh layout's animations or hides the
 * full-page loading view. requestSeq lets only the newest reply change the list.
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
import com.telnevan.actionorderform.activity.ActivitiesEvaluateActivity;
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

public class OrderListNoEvaluateFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private CommonAdapter adapter;
    /**
     * The adapter reads this list directly, so refresh paths clear it, replies append to it, and
     * changes appear after notifyDataSetChanged.
     */
    List<Order> list = new ArrayList<>();

    /**
     * Page number sent to the server, starting at 1; being static, one value is shared by every
     * instance of this fragment.
     */
    private static int pageNum = 1;
    /**
     * True when a reply should end the refresh layout's pull or load-more animation; false when it
     * should hide the full-page loading view started by showLoading.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;

    public static OrderListNoEvaluateFragment getInstance() {

        return new OrderListNoEvaluateFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onUserInvisible() {
    }


    @Override
    protected void onFirstUserVisible() {
        // Starts over at page 1 behind a full-page loading view; isRefresh false makes the reply
        // hide that view.
        pageNum = 1;
        list.clear();
        isRefresh = false;
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        // Ends with the same state as the first showing, so each return to this fragment reloads
        // page 1 from scratch.
        pageNum = 1;
        isRefresh = true;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        showLoading("", true);
        getOrder();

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
        return R.layout.fragment_order_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the order-list refresh code is handled; autoRefresh runs the pull-refresh listener
        // set in initListener, which reloads page 1.
        if (null != eventCenter && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
    }


    private void initListener() {

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // The list is cleared and redrawn before the request, and filled again when the response arrives.
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshlayout.resetNoMoreData();
            getOrder();
        });
        // Asks for the next page; if it fails, onError steps pageNum back.
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each Order to an item_order row; the status decides both the label and which
        // action views are shown.
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order data, int position) {

                // Codes 1 to 11 each set a label, with 8 and 10 sharing the same text; any other
                // code sets no text.
                switch (data.getStatus()) {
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
                holder.setText(R.id.tv_time, data.getCreateTime());

                Glide.with(mContext).load(data.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, data.getTitle());
                holder.setText(R.id.tv_content, data.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + data.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + data.getTotalPrice());

                // Status 1 shows the pay notice and the pay and cancel buttons, 2 shows the QR
                // code views, and 3 shows the evaluate button. Any other status hides all six
                // views, and each branch sets all six, so a reused row keeps nothing from its
                // previous order.
                if (data.getStatus() == 1) {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_pay).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);

                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                } else if (data.getStatus() == 2) {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);

                    holder.getView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                } else if (data.getStatus() == 3) {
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

                // Passes the order id, plus the title, remarks, count and image URL read from list
                // at the bound position, to the evaluation screen.
                holder.setOnClickListener(R.id.btn_evaluate, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", data.getId());
                    bundle.putString("title", list.get(position).getTitle());
                    bundle.putString("remarks", list.get(position).getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", list.get(position).getNum());
                    bundle.putString("url", list.get(position).getBusinessSubactivities().getActivityImg());
                    readyGo(ActivitiesEvaluateActivity.class, bundle);
                });

            }
        };

        // Tapping a row opens the order detail with its id, its status and a flag of 1; long
        // presses are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                bundle.putInt("flag", 1);
                readyGo(ActivitiesOrderDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    private void getOrder() {
        // Each call takes a new number that the callbacks compare with requestSeq. For example,
        // with requestSeq at 4, a load-more takes 5 and a pull started before it returns takes 6,
        // so the reply for 5 is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("uuid", APIManager.getUUID());
        addParams.put("type", "3");
        // The size of 20 matches the 20 checked in onSuccess to detect the last page.
        addParams.put("pageSize", "20");//每页请求量
        addParams.put("pageNum", pageNum);
        // pageFlag is 2 for the teacher client and 1 for the parent client; for any other identity
        // it is left out.
        if (IdentityManager.isTeacherClient()) {
            addParams.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            addParams.put("pageFlag", 1);
        }

        //用来区分界面上面是那个fragment
        addParams.put("orderType", 4);

        ActivityPresenter.getOrders(bindToLifecycle(), addParams, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String msg, OrderList orderList) {
                // A reply to a superseded request only stops the load-more animation and leaves
                // list unchanged.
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
                // A null result or a short page marks the end: a page of 20 items leaves load-more
                // on, while a page of 7 turns it off.
                if (orderList == null || orderList.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (orderList != null) {
                    // Pages are appended, since every path that requests page 1 has already
                    // cleared the list.
                    list.addAll(orderList.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // Same superseded-request check as in onSuccess.
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // A failed load-more page is requested again on the next load-more.
                if (pageNum > 1) {
                    // For example, a load-more that moved pageNum from 2 to 3 and then failed sets
                    // it back to 2, so the next load-more asks for 3 again.
                    pageNum--;
                }
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // Only a full-page load shows the error view; a failed pull or load-more just
                    // ends its animation.
                    hideLoading();
                    showError(msg);
                }
            }
        });

    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry reloads page 1 behind the full-page loading view, and isRefresh false makes
        // the reply hide that view.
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
}
