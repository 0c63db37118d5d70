/*
 * Shows a paged, pull-to-refresh list of orders fetched through CourseService and lets the user
 * open an order's detail screen or, for status 3 orders, its evaluation screen. Becoming visible,
 * the retry on the error view and an event-bus refresh event all restart at page 1 and call
 * getOrder, which sends one request per call. Load-more raises the page first. The shared state is
 * list, the adapter's backing data that each reply appends to; pageNum; isRefresh, which decides
 * whether a reply ends the refresh spinners or the full-screen loading view; and requestSeq, which
 * lets stale replies be dropped. initRv must run before initListener, because the listeners use
 * the adapter.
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
import com.telnevan.teachercourse.R2;
import com.telnevan.teachercourse.activity.TeacherCourseEvaluateActivity;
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

public class CourseOrderListNoEvaluateFragment extends BaseFragment {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter; replies append to it, so every path that restarts at
     * page 1 clears it first.
     */
    List<Order> list = new ArrayList<>();
    /**
     * True when a reply should end the refresh and load-more spinners; false when it should hide
     * the full-screen loading view and, on error, show the error view.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;
    /**
     * Static, so every instance of this fragment reads and writes one shared page counter; 1 is
     * the first page sent to the server.
     */
    private static int pageNum = 1;

    public static CourseOrderListNoEvaluateFragment getInstance() {
        CourseOrderListNoEvaluateFragment courseOrderListNoEvaluateFragment = new CourseOrderListNoEvaluateFragment();
        return courseOrderListNoEvaluateFragment;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The first time the fragment is shown it loads page 1 behind the full-screen loading
        // view, so the reply takes the hideLoading path.
        pageNum = 1;
        list.clear();
        isRefresh = false;
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();

    }

    @Override
    protected void onUserVisible() {
        // Each later return to view reloads from page 1, and isRefresh ends up false, so this also
        // uses the full-screen loading path.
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
        // Loading and error views are placed over the refresh layout.
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // initRv must come first, since the refresh listener calls adapter.notifyDataSetChanged.
        initRv();
        initListener();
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
    protected void onEventComming(EventCenter eventCenter) {
        if (null != eventCenter) {
            switch (eventCenter.getEventCode()) {
                // autoRefresh runs the refresh listener below, which restarts at page 1.
                case Constants.EVENT_ORDER_LIST_REFRESH:
                    isRefresh = true;
                    refreshLayout.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            // Notifies right after clearing, so the view drops the old rows before the reply
            // arrives.
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Load-more keeps the loaded rows and asks for the next page.
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, final Order order, final int i) {
                // Status codes 1 to 11 each get a fixed label, and 8 and 10 share the same one;
                // any other code sets no label.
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
                Glide.with(mContext)
                        .load(order.getBusinessSubactivities().getActivityImg())
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());

                // Status 1 shows the pay notice, pay and cancel; 2 shows the QR code and its link;
                // 3 shows only the evaluate button; every other status hides all six views. Each
                // branch sets all six, because holders are reused across rows.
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
                // Opens the evaluation screen with the order's id, title, remarks, count and image
                // URL, read from the row at position i, the position this holder was bound at.
                holder.setOnClickListener(R.id.btn_evaluate, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", order.getId());
                    bundle.putString("title", list.get(i).getTitle());
                    bundle.putString("remarks", list.get(i).getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", list.get(i).getNum());
                    bundle.putString("url", list.get(i).getBusinessSubactivities().getActivityImg());
                    readyGo(TeacherCourseEvaluateActivity.class, bundle);
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped row, passing its id and status plus flag
                // 1.
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                bundle.putInt("flag", 1);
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
     * 获取订单
     */
    private void getOrder() {
        // Example: a refresh takes seq 4, then a load-more takes seq 5; if the reply for 4 arrives
        // afterwards, it no longer matches requestSeq and is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", APIManager.getUUID());
        // pageSize is sent as the string 20, and onSuccess checks replies against the same size;
        // type and orderType are fixed at 3.
        params.put("type", "3");
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        // pageFlag is 2 for a teacher client and 1 for a parent client, and it is left out for any
        // other identity.
        if(IdentityManager.isTeacherClient()) {
            params.put("pageFlag", 2);
        }else if(IdentityManager.isParentClient()){
            params.put("pageFlag", 1);
        }
        params.put("orderType", 3);
        CourseService.getOrders(bindToLifecycle(), params, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String msg, OrderList orderList) {
                // A stale reply only stops the load-more spinner and leaves list and the loading
                // view untouched.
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
                // A short page means there is nothing further. With a page size of 20, a reply of
                // 13 orders turns load-more off, while exactly 20 leaves it on; a null body also
                // turns it off.
                if (null == orderList || orderList.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (null != orderList) {
                    list.addAll(orderList.getList());
                }
                // Notifies even when nothing was added, so the view matches list after earlier
                // clears.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // A failed refresh or load-more stops the spinners and steps a failed load-more
                // page back; only the full-screen path shows the error view.
                if (isRefresh) {
                    // Example: a failed load-more of page 3 sets pageNum back to 2, so the next
                    // load-more asks for page 3 again; at page 1 the counter stays put.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Retrying from the error view restarts at page 1 through the full-screen loading path.
        toggleShowError(true, errorMsg, new View.OnClickListener() {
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
