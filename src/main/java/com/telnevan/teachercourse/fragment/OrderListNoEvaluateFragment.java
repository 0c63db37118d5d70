/*
 * Shows one page-by-page list of orders, fetched with type "3" and orderType 4, in a RecyclerView
 * inside a SmartRefreshLayout. First visibility, later visibility, pull-to-refresh, load-more, the
 * refresh event and the error-view retry all set pageNum and isRefresh and then call getOrder.
 * getOrder appends each returned page to the shared list and notifies the adapter. isRefresh
 * decides whether a finished request stops the layout's spinners or hides the full-screen loading
 * view and, on failure, shows the error view. Each row shows action views that depend on its
 * status, and tapping a row or its evaluate button opens a routed page with order data in a
 * Bundle.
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
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListNoEvaluateFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Backing list for the adapter, which holds this same instance; getOrder only appends to it,
     * so every path that loads page 1 clears it first.
     */
    List<Order> list = new ArrayList<>();
    /**
     * True when the refresh layout's own refresh or load-more started the request, so completion
     * finishes those spinners; false when the full-screen loading view was shown instead.
     */
    private boolean isRefresh = false;

    private CommonAdapter adapter;
    /**
     * One-based page index sent to the server; it is static, so all instances of this fragment
     * share one value.
     */
    private static int pageNum = 1;

    public static OrderListNoEvaluateFragment getInstance() {
        return new OrderListNoEvaluateFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        // First display loads page 1 behind the full-screen loading view; isRefresh is false so
        // the success path calls hideLoading.
        pageNum = 1;
        list.clear();
        isRefresh = false;
        // Re-enables load-more, which a short last page may have turned off.
        refreshLayout.resetNoMoreData();
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        // Every later return to the screen reloads page 1 from scratch; isRefresh ends up false,
        // so this load also uses the full-screen loading path.
        pageNum = 1;
        isRefresh = true;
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
        // initRv creates the adapter that the refresh listener from initListener notifies.
        initRv();
        initListener();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_course_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 处理eventbus的事件
        if (null == eventCenter) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case Constants.EVENT_ORDER_LIST_REFRESH:
                isRefresh = true;
                // Starts the layout's refresh, which runs the refresh listener from initListener;
                // isRefresh is already true for that request.
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            // Notifies right after clearing so the RecyclerView stops binding rows for positions
            // that are no longer in the list.
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page is advanced before the request; if it fails, onError steps it back, e.g. a
            // failed page 3 returns pageNum to 2, so the next load-more asks for page 3 again. New
            // rows are appended, not replacing earlier pages.
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<Order>(mContext, R.layout.item_order, list) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Order order, int position) {
                // Maps status codes 1 to 11 to label text; for any other code the label keeps
                // whatever text the view already had, including text from a recycled row.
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
                // Status 1 shows the pay notice, pay and cancel views, 2 shows the QR code views,
                // 3 shows the evaluate button, and any other status hides all six. Every branch
                // sets all six because recycled holders keep their old visibility.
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

                // Registered on every row, even where the button is hidden. The id comes from the
                // bound order, the other fields from list at the position captured during binding.
                holder.setOnClickListener(R.id.btn_evaluate, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", order.getId());
                    bundle.putString("title", list.get(position).getTitle());
                    bundle.putString("remarks", list.get(position).getBusinessSubactivities().getRemarks());
                    bundle.putInt("num", list.get(position).getNum());
                    bundle.putString("url", list.get(position).getBusinessSubactivities().getActivityImg());
                    ARouter.getInstance().build("/orderform/evaluate")
                            .with(bundle)
                            .navigation();
                });


            }
        };
        // A row tap opens the order detail route with the order's id, its status and flag 1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", list.get(position).getId());
                bundle.putInt("status", list.get(position).getStatus());
                bundle.putInt("flag", 1);
                ARouter.getInstance().build("/orderform/orderdetail")
                        .with(bundle)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        rv_list.setAdapter(adapter);
    }


    private void getOrder() {
        Map<String, Object> map = new HashMap<>();
        // Page size goes as the string "20" and pageNum as an int; pageFlag is 2 for the teacher
        // client, 1 for the parent client, and omitted when neither check passes.
        map.put("uuid", APIManager.getUUID());
        map.put("type", "3");
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        if(IdentityManager.isTeacherClient()){//老师端
            map.put("pageFlag", 2);
        }else if(IdentityManager.isParentClient()){//家长端
            map.put("pageFlag", 1);
        }
        map.put("orderType", 4);
        // bindToLifecycle ties the request to this fragment's lifecycle.
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList data) {
                // Stops whichever indicator started this request; both spinners are finished
                // because isRefresh is set for both refresh and load-more.
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A missing result or a page shorter than the 20 requested marks the end, e.g. 13
                // orders back turn load-more off until resetNoMoreData.
                if (data == null || data.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }

                if (data != null) {
                    // Appends, which is why every page-1 path clears list before calling getOrder.
                    list.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String errorMsg) {
                // A failed refresh or load-more stops the spinners and steps a failed load-more
                // page back. The error view appears only for loads that started with the
                // full-screen loading view.
                if (isRefresh) {
                    // The lower bound keeps pageNum at 1 when a pull-to-refresh of page 1 fails.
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

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Retry from the error view restarts at page 1 with isRefresh false, so the result goes
        // through the full-screen loading path again.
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
