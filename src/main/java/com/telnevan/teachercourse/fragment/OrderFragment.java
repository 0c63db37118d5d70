/*
 * Shows one tab of paged orders for the current user. The tab index passed to getInstance picks
 * the type filter sent to the server. Whenever the tab becomes visible, is pulled to refresh or
 * receives the order-refresh event, the list is cleared and page 1 is fetched again, while
 * load-more appends the next page. getOrder tags each request with a sequence number so that late
 * replies from superseded requests are dropped, and isRefresh decides whether a reply closes the
 * pull indicators or the full-page loading view. Row taps route to pay or detail screens by order
 * type and status, the adapter calls back here to cancel or delete orders, and on the draft tab a
 * banner counts the locally stored drafts of the current user and identity.
 */
package com.telnevan.teachercourse.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.OrderDetailActivity;
import com.telnevan.teachercourse.activity.OrderDraftActivity;
import com.telnevan.teachercourse.entity.DraftEntity;
import com.telnevan.teachercourse.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 订单模块，各个子fragment
 */
public class OrderFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Draft banner, made visible only by refreshDraft on the draft tab; tapping it opens
     * OrderDraftActivity.
     */
    @BindView(R.id.rl_draft)
    RelativeLayout rlDraft;
    /**
     * Shows how many stored drafts matched the current user and identity.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Backing data of the adapter and the source for item-click routing and the evaluate button.
     * It is cleared before every page-1 load and appended with each page reply, so row positions
     * index straight into it.
     */
    List<Order> list = new ArrayList<>();

    /**
     * Tab index read from the arguments in onFirstUserVisible; getOrder maps it to the type filter
     * and refreshDraft checks it for the draft tab. It stays 0 until that first visibility.
     */
    private int type;

    /**
     * True when a request comes from pull-to-refresh, load-more or event EVENT_ORDER_LIST_REFRESH.
     * The response then closes the refresh or load-more indicator. When false it hides the
     * full-page loading view, and on error shows the error page.
     */
    private boolean isRefresh = false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;

    private EmptyCommonAdapter adapter;

    /**
     * Drafts of the current user and identity, rebuilt on every refreshDraft call; its size is the
     * number shown in the banner.
     */
    List<DraftEntity.DraftDetail> currentDraftList = new ArrayList<>();

    @OnClick(R.id.rl_draft)
    void toDraft() {
        readyGo(OrderDraftActivity.class);
    }

    /**
     * The type is stored in the arguments under the key "position" and read back on first
     * visibility, so the value lives in the fragment's arguments rather than in a field.
     */
    public static OrderFragment getInstance(int type, String name) {
        OrderFragment fragment = new OrderFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        fragment.setArguments(bundle);
        fragment.setName(name);

        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // type must be read before refreshDraft and getOrder, because both of them depend on it.
        type = getArguments().getInt("position");
        pageNum = 1;
        // Clearing the list and resetting the no-more-data flag lets a fresh page 1 fill an empty
        // list and enables load-more again.
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        refreshDraft();
        showLoading("", true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        // Each return to this tab repeats the first-visibility reload, using the full-page loading
        // view rather than the pull indicator.
        refreshDraft();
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
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                // Event EVENT_ORDER_LIST_REFRESH triggers the refresh header, which runs the
                // refresh listener and reloads from page 1.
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
        // Pull-to-refresh empties the list and redraws before the request, so old rows vanish at
        // once and the reply fills an empty list from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            //加载
            pageNum++;
            isRefresh = true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given this fragment, so its buttons can call cancelOrder, deleteOrder and
        // readyGo, and it receives the same list object that this fragment fills.
        adapter = new OrderAdapter(this, mContext, R.layout.item_order_new, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Order type 4 opens the pay screen at status 1 and OrderDetailActivity with the
                // whole Order serialized at any other status; all other types route by status
                // alone.
                if (list.get(position).getOrderType() == 4) {
                    if (list.get(position).getStatus() == 1) {
                        String time;
                        // The ticket's expiry range is shown when there is a ticket and its start
                        // time is set; otherwise the order's own start and end are joined with "至".
                        if (list.get(position).getBsBusinessActivityTicket() == null
                                || TextUtils.isEmpty(list.get(position).getBsBusinessActivityTicket().getExpireStartTime())) {
                            time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getStartTime()))
                                    + "至"
                                    + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getEndTime()));
                        } else {
                            time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getBsBusinessActivityTicket().getExpireStartTime()))
                                    + "至"
                                    + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getBsBusinessActivityTicket().getExpireEndTime()));
                        }
                        // This bundle carries the same keys as the adapter's pay button, plus
                        // status.
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", list.get(position).getId());
                        bundle.putInt("status", list.get(position).getStatus());
                        bundle.putString("orderNum", list.get(position).getOrderNum());
                        bundle.putString("activityName", list.get(position).getGoodsName());
                        bundle.putString("title", list.get(position).getTitle());
                        bundle.putString("remarks", list.get(position).getBsBusinessActivityTicket() != null
                                ? list.get(position).getBsBusinessActivityTicket().getRemarks()
                                : list.get(position).getBusinessSubactivities().getRemarks());
                        bundle.putInt("num", list.get(position).getNum());
                        bundle.putDouble("price", list.get(position).getPrice());
                        bundle.putDouble("totalPrice", list.get(position).getTotalPrice());
                        bundle.putString("url",
                                list.get(position).getBsBusinessActivityTicket() != null
                                        ? list.get(position).getBsBusinessActivityTicket().getActivityImg()
                                        : list.get(position).getBusinessSubactivities().getActivityImg());
                        bundle.putString("time", time);
                        ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();
                    } else {
                        Order order = list.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", order);
                        readyGo(OrderDetailActivity.class, bundle);
                    }
                } else {
                    // orderId and status are put before branching, so every route below receives
                    // them. Status 3 adds flag 1 and the fallback adds flag 2, status 2 adds
                    // nothing, and status 6 goes to the separate close-detail route.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", list.get(position).getId());
                    bundle.putInt("status", list.get(position).getStatus());
                    if (list.get(position).getStatus() == 1) {
                        String time;
                        if (list.get(position).getBsBusinessActivityTicket() == null
                                || TextUtils.isEmpty(list.get(position).getBsBusinessActivityTicket().getExpireStartTime())) {
                            time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getStartTime()))
                                    + "至"
                                    + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getEndTime()));
                        } else {
                            time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getBsBusinessActivityTicket().getExpireStartTime()))
                                    + "至"
                                    + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(list.get(position).getBsBusinessActivityTicket().getExpireEndTime()));
                        }
                        bundle.putString("orderNum", list.get(position).getOrderNum());
                        bundle.putString("activityName", list.get(position).getGoodsName());
                        bundle.putString("title", list.get(position).getTitle());
                        bundle.putString("remarks", list.get(position).getBsBusinessActivityTicket() != null
                                ? list.get(position).getBsBusinessActivityTicket().getRemarks()
                                : list.get(position).getBusinessSubactivities().getRemarks());
                        bundle.putInt("num", list.get(position).getNum());
                        bundle.putDouble("price", list.get(position).getPrice());
                        bundle.putDouble("totalPrice", list.get(position).getTotalPrice());
                        bundle.putString("url",
                                list.get(position).getBsBusinessActivityTicket() != null
                                        ? list.get(position).getBsBusinessActivityTicket().getActivityImg()
                                        : list.get(position).getBusinessSubactivities().getActivityImg());
                        bundle.putString("time", time);
                        ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();
                    } else if (list.get(position).getStatus() == 2) {
                        ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
                    } else if (list.get(position).getStatus() == 3) {
                        bundle.putInt("flag", 1);
                        ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
                    } else if (list.get(position).getStatus() == 6) {
                        ARouter.getInstance().build("/orderform/orderclosedetail").with(bundle).navigation();
                    } else {
                        bundle.putInt("flag", 2);
                        ARouter.getInstance().build("/orderform/orderdetail").with(bundle).navigation();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed, so they trigger nothing here.
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    /**
     * Static, so every OrderFragment instance shares one page counter; each load path sets or
     * advances it just before calling getOrder.
     */
    private static int pageNum = 1;

    /**
     * 请求订单列表
     */
    private void getOrder() {
        // Example: a load-more holding seq 4 is still in flight when a pull-refresh starts with
        // seq 5; the seq-4 reply then only closes the load-more indicator and leaves the list
        // alone.
        final int seq = ++requestSeq;
        String typeValue;
        // Tab 0 sends an empty type, tab 4 sends "9", and any other tab sends its own index; for
        // example, tab 2 sends "2".
        if (type == 0) {
            typeValue = "";
        } else if (type == 4) {
            typeValue = "9";
        } else {
            typeValue = "" + type;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        map.put("type", typeValue);
        // Page size is sent as 20, and the reply check below compares each page's length against
        // the same 20.
        map.put("pageSize", "20");
        map.put("pageNum", pageNum);
        // pageFlag is 2 for the teacher client and 1 for the parent client, and it is left out for
        // any other identity.
        if (IdentityManager.isTeacherClient()) {
            map.put("pageFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("pageFlag", 1);
        }
        // orderType is fixed at 4 for every request this fragment sends.
        map.put("orderType", 4);

        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String msg, OrderList orderList) {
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
                if (null != orderList) {
                    // A page shorter than 20 is treated as the last one: 13 orders are still
                    // appended but mark no more data, while exactly 20 leaves load-more enabled. A
                    // null reply also ends paging and adds nothing.
                    if (orderList.getList().size() < Integer.decode("20")) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Plain appending works for every case, because first loads and refreshes
                    // clear the list beforehand and only load-more keeps it.
                    list.addAll(orderList.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // A gesture-driven failure closes the indicators and steps a failed load-more page
                // back; no error page appears.
                if (isRefresh) {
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

    /**
     * 取消订单
     *
     * @param id 订单id
     */
    final void cancelOrder(int id) {
        // On success the list is not edited locally; autoRefresh runs the refresh listener, which
        // clears it and reloads page 1 so the order shows its new status. On failure only the
        // server message is toasted and the list stays as it was.
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        ActivityPresenter.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String s) {
                hideLoading();
                ToastUtils.successToast(mContext, "订单已取消");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param id       订单id
     * @param position 要删除Item的位置
     */
    final void deleteOrder(int id, int position) {
        showLoading("", false);
        // This request is bound until the view is destroyed, while the other requests here use
        // bindToLifecycle.
        ActivityPresenter.deleteOrder(bindUntilEvent(FragmentEvent.DESTROY_VIEW), "" + id, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String s) {
                hideLoading();
                // Only the local list is edited: the index captured when the row was bound is
                // removed and the whole adapter is redrawn, so the remaining rows rebind with
                // their new positions, and no page is reloaded.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The error view's retry restarts with a page-1 load that is not gesture-driven, using the
        // full-page loading view, so a second failure shows the error page again.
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

    private void refreshDraft() {
        // The list is rebuilt from scratch on every call, so counts never pile up across visits.
        currentDraftList.clear();
        if (type == 3) {//草稿
            boolean isCurrent = false;
            // Drafts are stored as one JSON string in shared preferences under "drafts_string"; a
            // missing or empty value hides the banner.
            String draftStr = SharePreferencesUtil.getPreferences("drafts_string", "", mContext);
            if (!TextUtils.isEmpty(draftStr)) {
                DraftEntity draftEntity = GsonUtils.fromJson(draftStr, DraftEntity.class);
                List<DraftEntity.DraftDetail> list = draftEntity.getDraftDetail();
                if (list != null && list.size() != 0) {
                    for (int i=0; i< list.size(); i++) {
                        // Only drafts whose user id equals the current user and whose identity
                        // equals the current user type are kept. For example, if two of five
                        // stored drafts match, the banner shows 2.
                        if (list.get(i).getUserId().equals(APIManager.getUserId()) &&
                                list.get(i).getIdentity() == IdentityManager.getUserType()) {
                            currentDraftList.add(list.get(i));
                            isCurrent = true;
                        }
                    }
                } else {
                    rlDraft.setVisibility(View.GONE);
                }
            } else {
                rlDraft.setVisibility(View.GONE);
            }

            // This line sets the final visibility on every draft-tab path, so the banner shows
            // only when at least one draft matched.
            rlDraft.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
            if (isCurrent) {
                tvNum.setText("" + currentDraftList.size());
            }
        } else {
            // Tabs other than 3 never show the draft banner.
            rlDraft.setVisibility(View.GONE);
        }
    }

}
