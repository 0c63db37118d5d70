/*
 * Shows a paged list of orders fetched from the server in a RecyclerView inside a pull-to-refresh
 * layout, and lets the user pay for or cancel each order. Becoming visible, pulling down, or an
 * order-list-refresh event all reset to page 1 and call getOrder, while load-more asks for the
 * next page. getOrder posts a query with page size 20, appends the returned page to the list the
 * adapter reads, and turns off load-more when a page comes back shorter than 20. The isRefresh
 * flag tells the callbacks whether to close the refresh header and footer or the full-screen
 * loading view. The pay button and a row tap both open the pay route with the order's details, and
 * cancel calls the server and then triggers a refresh.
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
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListNoPayFragment extends BaseFragment {


    /**
     * Returns a new instance on each call and passes no arguments, so all state lives in the
     * fields below.
     */
    public static OrderListNoPayFragment getInstance() {
        OrderListNoPayFragment orderRevertFragment = new OrderListNoPayFragment();
        return orderRevertFragment;
    }

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter by reference: every page from getOrder is appended here
     * before notifyDataSetChanged, so clearing it empties the rows.
     */
    private List<Order> list = new ArrayList<>();
    /**
     * Static, so the current page is shared by every instance of this class and outlives a single
     * fragment; each fresh load sets it back to 1 first.
     */
    private static int pageNum = 1;
    /**
     * True when a load was started through the refresh layout (pull, load-more, refresh event),
     * false when it was started behind the full-screen loading view.
     */
    private boolean isRefresh = false;
    private CommonAdapter adapter;

    @Override
    protected void onFirstUserVisible() {
        // First visibility starts from page 1 with an empty list and load-more re-enabled, using
        // the blocking loading view rather than the refresh header.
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
    protected void onUserVisible() {
        // Same reset as on first visibility, so returning to this fragment always reloads page 1.
        pageNum = 1;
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
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only triggers autoRefresh; the reset and fetch themselves run in the refresh listener
        // set in initListener.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_ORDER_LIST_REFRESH) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void initListener() {
        // Pull-down clears the rows and notifies the adapter before fetching, so old rows are gone
        // while page 1 loads; resetNoMoreData re-enables load-more after an earlier short page.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout1.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout12 -> {
            // Keeps the existing rows and requests the next page; if it fails, onError steps
            // pageNum back, e.g. a failed page 3 returns pageNum to 2 so the next load-more asks
            // for 3 again.
            pageNum = pageNum + 1;
            isRefresh = true;
            getOrder();
        });

    }

    private void initRv() {
        // 设置recyclerview
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, Order order, int position) {
                // Maps the numeric status to its label; a status outside 1 to 11 leaves tv_status
                // as it was when this holder was last bound.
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
                // The image and the remarks below both come from the order's business subactivity.
                Glide.with(mContext).load(order.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, order.getTitle());
                holder.setText(R.id.tv_content, order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num, "数量:" + order.getNum());
                holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());
                // Every branch sets all six action views, because holders are reused and a row
                // must not keep views shown for an earlier order: status 1 shows the pay notice,
                // pay and cancel; 2 shows the QR views; 3 shows evaluate; any other status hides
                // all six.
                if (order.getStatus() == 1) {
                    // overtimeClosureTime is shown to the user as a number of minutes.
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

                // Listeners are set inside convert so each one captures this row's order; the
                // Bundle keys are what the /orderform/pay route receives.
                holder.setOnClickListener(R.id.btn_pay, view -> {
                    // 支付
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
                    // Start and end times are each converted with TimeUtils and joined into one
                    // range string.
                    bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime()))
                            + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime())));
                    ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();
                });

                // Cancels on the server; the list refreshes only after the call succeeds.
                holder.setOnClickListener(R.id.btn_cancel, view -> cancelOrder(order.getId()));

            }
        };

        // Tapping anywhere on a row, whatever its status, opens the same pay route with the same
        // Bundle as the pay button, reading the order from list by adapter position.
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
                bundle.putString("time", TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getStartTime()))
                        + "至" + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getEndTime())));
                ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        rv_list.setAdapter(adapter);

    }

    private void getOrder() {
        // Query: page size 20 sent as a string, the current pageNum, pageFlag 2 for the teacher
        // client or 1 for the parent client (left out if neither), and orderType 4.
        Map map = new HashMap();
        map.put("uuid", APIManager.getUUID());
        map.put("type", "1");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        map.put("orderType", 4);
        // bindToLifecycle ties the request to the fragment's lifecycle.
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList data) {
                // Loads started by the refresh layout close its header and footer; the others
                // close the full-screen loading view.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                refreshLayout.finishRefresh();
                // A page shorter than 20 disables further load-more, e.g. 13 items means this was
                // the last page; a null result does the same.
                if (data == null || data.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (data != null) {
                    // Appended; a pull-down has already cleared the list, so page 1 replaces the
                    // earlier content.
                    list.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    // Only later pages are rolled back, so a failed page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    // A failed initial load shows the error view, whose retry is set up in
                    // showError.
                    hideLoading();
                    showError(message);
                }
            }
        });

    }

    /**
     * On success, autoRefresh runs the refresh listener, which reloads from page 1 so the
     * cancelled order's new state is shown; on failure only a toast appears.
     */
    final void cancelOrder(int orderId) {
        Map map = new HashMap();
        map.put("orderId", orderId);
        ActivityPresenter.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String data) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Retry reloads page 1 behind the full-screen loading view, with isRefresh false so the
        // callbacks close that view.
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
